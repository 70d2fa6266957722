/*
 * Shows search history strings, one per row, in list order. The caller owns the list, so adding or
 * clearing entries and then calling notifyDataSetChanged updates the rows.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import java.util.List;

/**
 * 搜索历史记录
 */
public class SearchAdapter extends BaseAdapter {
	private List<String> list;
	private Context context;

	public SearchAdapter(List<String> list, Context context) {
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
		// A row has a single TextView, so reuse only needs the text rebound, with no holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_search_name)).setText(list.get(position));
		return convertView;
	}
}
