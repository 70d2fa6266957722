/*
 * Shows goods search results as rows with picture, name, title, yen-prefixed price and a sales
 * count, and adds later pages through addAll. Each bind loads the picture with
 * Constant.loadGoodsPic and writes the text fields from the item at that position. Views are found
 * once per inflated row and kept in a holder in the view's tag.
 */
package adapter;

import android.content.Context;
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

public class GoodsSearchOneAdapter extends BaseAdapter{
	private List<GoodsSearchInfo> list;
	private Context context;
	public GoodsSearchOneAdapter(List<GoodsSearchInfo> list,Context context) {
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
	/**
	 * Appends to the caller's list object and redraws, even when the page is empty.
	 */
	public void  addAll(List<GoodsSearchInfo> goodsInfoList) {
		list.addAll(goodsInfoList);
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsSearchOneViewHodler viewHodler;
		GoodsSearchInfo info=list.get(position);
		if (convertView==null) {
			viewHodler=new GoodsSearchOneViewHodler();
			convertView=	LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_search_one, parent, false);
			viewHodler.goods_search_image=(ImageView) convertView.findViewById(R.id.goods_search_image);
			viewHodler.goods_search_name=(TextView) convertView.findViewById(R.id.goods_search_name);
			viewHodler.goods_search_freight=(TextView) convertView.findViewById(R.id.goods_search_freight);
			viewHodler.goods_search_site=(TextView) convertView.findViewById(R.id.goods_search_site);
			viewHodler.goods_search_money=(TextView) convertView.findViewById(R.id.goods_search_money);
			viewHodler.goods_search_num=(TextView) convertView.findViewById(R.id.goods_search_num);
			convertView.setTag(viewHodler);
		}else{
			viewHodler=(GoodsSearchOneViewHodler) convertView.getTag();
		}
		
		Constant.loadGoodsPic(info.getDefault_image(), viewHodler.goods_search_image);
		// The view held as the freight field receives the item's title value.
		viewHodler.goods_search_freight.setText(info.getTitle());
		viewHodler.goods_search_name.setText(info.getGoods_name());
		// A price of 99 shows as ¥99.
		viewHodler.goods_search_money.setText("¥"+info.getPrice());	
		// The sales count is followed by "人购买" (people bought), so 25 shows as "25人购买".
		viewHodler.goods_search_num.setText(info.getSales()+"人购买");
		return convertView;
	}

	class GoodsSearchOneViewHodler{
		ImageView goods_search_image;
		TextView goods_search_name;
		TextView goods_search_freight;//运费 
		TextView goods_search_site;//货源地
		TextView goods_search_money;
		TextView goods_search_num;//卖出数量
		
		
	}
}
