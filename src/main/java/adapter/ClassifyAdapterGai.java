/*
 * Turns a list of GoodsChassData into one TextView row each, showing getValue(). setIndex() stores
 * the selected position and redraws, so only that row takes the highlighted colours.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import info.GoodsChassData;

import java.util.List;

/**
 * 分类左侧的一级分类列表，setIndex标记选中的一行
 */
public class ClassifyAdapterGai extends BaseAdapter {
	private Context context;
	private List<GoodsChassData> list;
	/**
	 * Defaults to 0, so the first row shows as selected until setIndex() is called.
	 */
	private int index;

	public ClassifyAdapterGai(Context context, List<GoodsChassData> list) {
		this.context = context;
		this.list = list;
	}

	public void setIndex(int index) {
		this.index = index;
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
		// Rows are reused, so both branches below set the background and text colour; otherwise a
		// recycled row would keep its old highlight.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_gai, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.classify_gai_name);
		textView.setText(list.get(position).getValue());
		// 选中的一行白底红字，其余灰底灰字
		if (position == index) {
			textView.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
			textView.setTextColor(context.getResources().getColor(R.color.bg_emphasis));
		} else {
			textView.setBackgroundColor(context.getResources().getColor(R.color.bg_default));
			textView.setTextColor(context.getResources().getColor(R.color.font_gray));
		}
		return convertView;
	}
}
