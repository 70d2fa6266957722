/*
 * Fills a grid of price tiers from a list of PriceList, one cell per entry. Each cell shows the
 * tier's price after a ¥ sign in grid_price, and its num and unit values in grid_text. The item
 * for the position is fetched before the cell view is built.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import info.PriceList;

import java.util.List;

public class CommodityGtidAdapter extends BaseAdapter{
	private List<PriceList> list;
	private Context context;
	public CommodityGtidAdapter(List<PriceList> list,Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// List.get throws for an out-of-range position before any view work starts.
		PriceList priceList= list.get(position);
		GridViewHonder honder;
		// always inflates a fresh view instead of recycling convertView
		if (true) {
			honder=new GridViewHonder();
			convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_grid, parent, false);
			honder.grid_text=(TextView) convertView.findViewById(R.id.grid_text);
			honder.grid_price=(TextView) convertView.findViewById(R.id.grid_price);
			convertView.setTag(honder);
		}else{
			honder=(GridViewHonder) convertView.getTag();
		}
		// A price of 12 renders as ¥12.
		honder.grid_price.setText("¥"+priceList.getPirce());
		honder.grid_text.setText(priceList.getNum()+priceList.getUnit());
		return convertView;
	}
	class GridViewHonder{
		TextView grid_text;
		TextView grid_price;
	}
	
}
