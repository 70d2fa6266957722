/*
 * Feeds the right-hand category list. Each row shows one second-level category name above a grid
 * of its third-level children. Tapping a grid cell starts GoodsSearchActivity for that child.
 * Every bind reuses the recycled row view but builds a fresh ClassifyAdapter and click listener,
 * so the grid always matches the row being shown.
 */
package adapter;

import activity.GoodsSearchActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import info.GoodsChassData;

import java.util.List;

import view.MyGridView;

/**
 * 分类右侧：每行一个二级分类，下面是它的三级分类，点三级分类打开商品列表
 */
public class ListView2Adapter extends BaseAdapter {
	private Context context;
	private List<GoodsChassData> list;

	public ListView2Adapter(Context context, List<GoodsChassData> list) {
		this.context = context;
		this.list = list;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview2, parent, false);
		}
		// Held as final so the click listener below reads this row's children, not the children of
		// whatever row the recycled view shows later.
		final List<GoodsChassData> three = list.get(position).getGoodsListInfoList();
		((TextView) convertView.findViewById(R.id.listview2_name)).setText(list.get(position).getValue());
		MyGridView grid = (MyGridView) convertView.findViewById(R.id.listview2_grid);
		grid.setAdapter(new ClassifyAdapter(three, context));
		// Inside this listener, position is the tapped grid cell and hides the row position. For
		// example, tapping row 2, cell 0 opens three.get(0).
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, GoodsSearchActivity.class);
				// Sends flags "2" and the child's id as cate_id. Constant.getON is called only
				// after startActivity.
				intent.putExtra("flags", "2");
				intent.putExtra("cate_id", three.get(position).getId());
				context.startActivity(intent);
				Constant.getON(context);
			}
		});
		return convertView;
	}
}
