/*
 * Lists goods search results as rows of picture, name and yen-prefixed price, and appends further
 * results through addAll. Images load through Constant.loadGoodsPic and are set to FIT_CENTER on
 * every bind. Rows are inflated with the parent's context rather than the stored one.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import info.GoodsSearchInfo;

import java.util.List;

public class CommodityAdapter extends BaseAdapter{
	private List<GoodsSearchInfo> list;
	private Context context;
	public CommodityAdapter(List<GoodsSearchInfo> list,Context context) {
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
	/**
	 * Adds to the caller's list object itself and refreshes, with no deduplication.
	 */
	public void  addAll(List<GoodsSearchInfo> goodsInfoList) {
		list.addAll(goodsInfoList);
		notifyDataSetChanged();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommodityViewHodler viewHodler;
		GoodsSearchInfo info=list.get(position);
		if (convertView==null) {
			viewHodler= new CommodityViewHodler();
			convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity, parent,false);
			viewHodler.commodity_image=(ImageView) convertView.findViewById(R.id.commodity_image);
			viewHodler.commodity_name=(TextView) convertView.findViewById(R.id.commodity_name);
			viewHodler.commodity_money=(TextView) convertView.findViewById(R.id.commodity_money);
			convertView.setTag(viewHodler);
		}else{
			viewHodler=(CommodityViewHodler) convertView.getTag();
		}
		Constant.loadGoodsPic(info.getDefault_image(), viewHodler.commodity_image);
		// Applied on each bind after the image load is started, so recycled rows get the same
		// scaling.
		viewHodler.commodity_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Log.i("shadowX", "图片"+info.getDefault_image());
		viewHodler.commodity_name.setText(info.getGoods_name());
		// The price is prefixed, so a price of 35 shows as ¥35.
		viewHodler.commodity_money.setText("¥"+info.getPrice());
		return convertView;
	}

	class CommodityViewHodler{
		ImageView commodity_image;
		TextView commodity_name;
		TextView commodity_money;
	}
}
