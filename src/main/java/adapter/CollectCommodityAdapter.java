/*
 * Shows a user's collected goods as list rows, each with an image, name, price, time added and a
 * delete button. On every bind the delete button is wired to post a dropCollect request for that
 * row's goods id through AsyncHttpClient. Only a result code of "200" removes the item, through
 * remove, which changes the caller's list and refreshes the view. Code "110" shows the server's
 * message, other codes do nothing, and a transport failure shows a network-error toast.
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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import http.HttpOperataion;
import http.JSONOperataion;

import info.CollectCommodityInfo;

import java.util.List;

import tools.LoadingImgUtil;

import view.MyToast;

public class CollectCommodityAdapter extends BaseAdapter{
	/**
	 * This is the caller's list object itself, not a copy, so removals made here are seen by
	 * whoever passed it in.
	 */
	private List<CollectCommodityInfo> list;
	private Context context;
	public CollectCommodityAdapter(List<CollectCommodityInfo> list,Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}
	/**
	 * Removes the first element equal to info, then notifies so the ListView rebinds. It is called
	 * from the network callback once the server reports code 200.
	 */
	public void remove(CollectCommodityInfo info) {
	     list.remove(info);

	      //更新适配器
	      notifyDataSetChanged();
	    }
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so after a removal every later row's id shifts down by one.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CollectCommodityViewHodler viewHodler;
		// Final so that the click listener below captures the item for this position.
		final CollectCommodityInfo info=list.get(position);
		if(convertView==null){
			viewHodler=new CollectCommodityViewHodler();
			convertView= LayoutInflater.from(context).inflate(R.layout.item_collect_commodity, parent, false);
			viewHodler.collect_commodity_image=(ImageView) convertView.findViewById(R.id.collect_commodity_image);
			viewHodler.collect_commodity_name=(TextView) convertView.findViewById(R.id.collect_commodity_name);
			viewHodler.collect_commodity_money=(TextView) convertView.findViewById(R.id.collect_commodity_money);
			viewHodler.collect_commodity_time=(TextView) convertView.findViewById(R.id.collect_commodity_time);
			viewHodler.collect_commodity_delete=(TextView) convertView.findViewById(R.id.collect_commodity_delete);
			convertView.setTag(viewHodler);
		}else{
			viewHodler=(CollectCommodityViewHodler) convertView.getTag();
		}
		LoadingImgUtil.loadimgAnimateOption(info.getDefault_image(), viewHodler.collect_commodity_image);
		viewHodler.collect_commodity_money.setText(info.getPrice());
		viewHodler.collect_commodity_name.setText(info.getGoods_name());
		viewHodler.collect_commodity_time.setText(info.getAdd_time());
		// A new listener is set on every bind, so a recycled view deletes the item it currently
		// shows, not the one it was first inflated for.
		viewHodler.collect_commodity_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				RequestParams params = new RequestParams();
				params.put("act", "dropCollect");
				params.put("usercode", Constant.getUserCode(context));
				params.put("item_id", info.getGoods_id());
				params.put("type", "goods");
				AsyncHttpClient client = new AsyncHttpClient();
				client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String res = new String(responseBody);
						// The body is decoded with the platform default charset before the result
						// code is read, and the code is compared as a string.
						if(JSONOperataion.getResultCode(res).equals("200")){
							remove(info);
						}else if(JSONOperataion.getResultCode(res).equals("110")){
							MyToast.makeText(context, JSONOperataion.getResultMessage(res));
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						MyToast.makeText(context, "网络异常请稍后再试");
					}
				});
			}
		});
		return convertView;
	}

	public void DeleteDeta(RequestParams params) {
		
		
	}
	class CollectCommodityViewHodler{
		ImageView collect_commodity_image;
		TextView collect_commodity_name;
		TextView collect_commodity_money;
		TextView collect_commodity_time;
		TextView collect_commodity_delete;
	}
}
