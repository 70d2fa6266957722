/*
 * Adapts a three-level goods category tree to an ExpandableListView, with top-level categories as
 * groups and their second-level entries as children. initData indexes the tree once into a group
 * list, a child map keyed by group id and a three map keyed by second-level id. Tapping a child
 * looks up its third-level list in three and passes it, with the child index, to the
 * GoodsClassThreeSelector. It then records that index in checkedPosition and NUM and redraws so
 * the chosen row is highlighted. getOneList and getOneMoreList read third-level items straight
 * from the original tree.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import info.GoodsChassData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myinterface.GoodsClassThreeSelector;

public class ExpandableAdapter extends BaseExpandableListAdapter {
	private List<GoodsChassData> group;
	/**
	 * Maps a second-level id to its third-level list; if an id repeats, only the last list put is
	 * kept.
	 */
	private Map<String, List<GoodsChassData>> three;
	/**
	 * Maps a group id to its second-level list. getChildrenCount, getChild and getChildView all
	 * look up through it, so two groups sharing an id both show the later group's children.
	 */
	private Map<String, List<GoodsChassData>> child;
	private Context context;
	private List<GoodsChassData> goodsClassInfoss;
	/**
	 * The last tapped child index, written by the click handler and readable through getNUM.
	 */
	private int NUM;
	/**
	 * Must be set before any child is tapped, because the click handler calls it with no null
	 * check.
	 */
	GoodsClassThreeSelector goodsClassThreeSelector;
	/**
	 * Holds a child index only, not tied to a group. It starts at 0, so the first child of every
	 * expanded group is highlighted until a tap, and a tap on index 2 highlights index 2 in every
	 * group.
	 */
	private int checkedPosition;

	public int getNUM() {
		return NUM;
	}

	public void setNUM(int num) {
		this.NUM = num;
	}

	public void setCheckedPosition(int position) {
		this.checkedPosition = position;
	}

	public void setGoodsClassThreeSelector(GoodsClassThreeSelector goodsClassThreeSelector) {
		this.goodsClassThreeSelector = goodsClassThreeSelector;
	}

	/**
	 * initData copies the top-level entries into a new list, so adding or removing entries in the
	 * passed list later does not change group. getOneList and getOneMoreList still read the passed
	 * list directly.
	 */
	public ExpandableAdapter(Context context, List<GoodsChassData> goodsClassInfoss) {
		this.context = context;
		this.goodsClassInfoss = goodsClassInfoss;
		initData(goodsClassInfoss);
	}
	/**
	 * Returns the third level under the first second-level item of group groupPosition. Throws if
	 * that group has no second-level items.
	 */
	public List<GoodsChassData>getOneList(int groupPosition){
		return goodsClassInfoss.get(groupPosition).getGoodsListInfoList().get(0).getGoodsListInfoList();
		
	}
	/**
	 * Returns all third-level items of group groupPosition in second-level order. For example,
	 * sub-lists of 3 and 2 give 5 items.
	 */
	public List<GoodsChassData>getOneMoreList(int groupPosition){
		List<GoodsChassData> mDatas = new ArrayList<GoodsChassData>();
		for(int i=0;i<goodsClassInfoss.get(groupPosition).getGoodsListInfoList().size();i++){
			mDatas.addAll(goodsClassInfoss.get(groupPosition).getGoodsListInfoList().get(i).getGoodsListInfoList());
		}
		return mDatas;
		
	}
	public void GetFlag (int flag){
		flag = flag1;
	}
	private int flag1;
	/**
	 * Each top-level entry and each of its second-level entries needs a non-null sub-list, because
	 * both are iterated. Third-level lists are only stored, not read.
	 */
	private void initData(List<GoodsChassData> list) {
		group = new ArrayList<GoodsChassData>();
		child = new HashMap<String, List<GoodsChassData>>();
		three = new HashMap<String, List<GoodsChassData>>();
		Log.i("shadowX", list.size() + "");
		for (int i = 0; i < list.size(); i++) {
			GoodsChassData classInfo = list.get(i);
			group.add(classInfo);
			child.put(classInfo.getId(), classInfo.getGoodsListInfoList());
			List<GoodsChassData> goodsClassInfos = classInfo.getGoodsListInfoList();
			for (int j = 0; j < goodsClassInfos.size(); j++) {
				GoodsChassData goodsClassInfo = goodsClassInfos.get(j);
				three.put(goodsClassInfo.getId(), goodsClassInfo.getGoodsListInfoList());
			}
		}
		
	}

	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws if the group's id has no entry in child; initData puts one for every group it
		// adds.
		return child.get(group.get(groupPosition).getId()).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return child.get(group.get(groupPosition).getId()).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within the group, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_expandable_one, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.epandable_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText(group.get(groupPosition).getValue());
		// setTextSize(float) uses scaled pixels, so group labels are 14sp.
		holder.textView.setTextSize(14);
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		childViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_expandable_two, null);
			holder = new childViewHolder();
			holder.childtextView = (TextView) convertView.findViewById(R.id.epandable_textxx);
			holder.childitem_expandable = (LinearLayout) convertView.findViewById(R.id.item_expandablexx);
			convertView.setTag(holder);
		} else {
			holder = (childViewHolder) convertView.getTag();
		}
		holder.childtextView.setText(child.get(group.get(groupPosition).getId()).get(childPosition).getValue());

		// A final copy, so the listener can recolour the row it was bound to.
		final childViewHolder holder1 = holder;
		holder.childtextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The id is looked up at click time from the captured positions, so it reflects
				// whatever entry sits at those positions then.
				String id = child.get(group.get(groupPosition).getId()).get(childPosition).getId();
				// The selector receives whatever three holds for the id, which is null if no list
				// was stored under it.
				goodsClassThreeSelector.threeSelector(three.get(id), childPosition);
				checkedPosition = childPosition;
				notifyDataSetChanged();
				// notifyDataSetChanged makes rows rebind, and the checked one is highlighted there.
				// The clicked row is also coloured directly here.
				holder1.childtextView.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
				holder1.childtextView.setTextColor(context.getResources().getColor(R.color.bg_emphasis));
				Log.i("xxxxx", "选中" + childPosition);
				setNUM(childPosition);
			}
		});
		// Rows other than the checked one are reset to default colours, since recycled views may
		// still carry the highlight, and the checked one is highlighted.
		if (checkedPosition != childPosition) {
			holder.childtextView.setBackgroundColor(context.getResources().getColor(R.color.bg_default));
			holder.childtextView.setTextColor(context.getResources().getColor(R.color.font_gray));
		} else {
			holder.childtextView.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
			holder.childtextView.setTextColor(context.getResources().getColor(R.color.bg_emphasis));
		}
		return convertView;

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ViewHolder {
		LinearLayout item_expandable;
		TextView textView;
	}

	class childViewHolder {

		LinearLayout childitem_expandable;
		TextView childtextView;
	}
}
