/*
 * Renders comment rows with the buyer's portrait, name, comment text and evaluation time. The list
 * passed in is held by reference and grows through addAll, which appends a page and refreshes, so
 * the caller's list grows too. Rows reuse recycled views through a holder kept in the view's tag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import info.CommentInfo;

import java.util.List;

import tools.LoadingImgUtil;

import view.MyRoundedlmageView;

public class CommentDetailsAdapter extends BaseAdapter{
	private List<CommentInfo> list;
	private Context context;
	public CommentDetailsAdapter(List<CommentInfo> list,Context context) {
		super();
		this.list = list;
		this.context = context;
	}
	/**
	 * Appends in order with no duplicate check, and it redraws even when the incoming list is
	 * empty.
	 */
	public void  addAll(List<CommentInfo> commentInfoList) {
		list.addAll(commentInfoList);
		notifyDataSetChanged();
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
		ViewHondler hondler;
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.item_comment_details, parent, false);
			hondler=new ViewHondler();
			hondler.comment_details_image=(MyRoundedlmageView) convertView.findViewById(R.id.comment_details_image);
			hondler.comment_details_name=(TextView) convertView.findViewById(R.id.comment_details_name);
			hondler.comment_details_context=(TextView) convertView.findViewById(R.id.comment_details_context);
			hondler.comment_details_time=(TextView) convertView.findViewById(R.id.comment_details_time);
			convertView.setTag(hondler);
		}else{
			hondler=(ViewHondler) convertView.getTag();
		}
		
		// The item is read after the holder is resolved, and every field is then rewritten, so a
		// recycled row keeps nothing from its previous position.
		CommentInfo info=list.get(position);
		LoadingImgUtil.loadimgAnimateOption(info.getPortrait(), hondler.comment_details_image);
		hondler.comment_details_name.setText(info.getBuyer_name());
		hondler.comment_details_context.setText(info.getComment());
		hondler.comment_details_time.setText(info.getEvaluation_time());
		return convertView;
	}

	class ViewHondler{
		MyRoundedlmageView comment_details_image;
		TextView comment_details_name;
		TextView comment_details_context;
		TextView comment_details_time;

	}
}
