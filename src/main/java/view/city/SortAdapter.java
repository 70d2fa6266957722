/*
 * Backs a ListView with a list of SortModels and shows a letter header above the first row of each
 * group. getView asks getPositionForSection whether its row opens its group, so the list must
 * already be sorted with equal letters together. The list is kept by reference, not copied.
 */
package view.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import java.util.List;

/**
 * 按首字母分组的地区列表：每组第一项上方显示字母
 */
public class SortAdapter extends BaseAdapter {

    private List<SortModel> list;
    private Context context;

    public SortAdapter(Context context, List<SortModel> list) {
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
        // Ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled. A new row is inflated once and its two TextViews are cached in a
        // ViewHolder tag; a reused row takes them from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sort_adapter_item, parent, false);
            viewHolder.letter = (TextView) convertView.findViewById(R.id.sort_adapter_letter);
            viewHolder.name = (TextView) convertView.findViewById(R.id.sort_adapter_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // With letters A, A, B, rows 0 and 2 open their groups and show A and B, while row 1 finds
        // A first at 0 and hides its header. Hiding matters for a recycled row that showed a
        // header before.
        SortModel sortModel = list.get(position);
        // 该组的第一项才显示字母
        if (position == getPositionForSection(sortModel.getSortLetters().charAt(0))) {
            viewHolder.letter.setVisibility(View.VISIBLE);
            viewHolder.letter.setText(sortModel.getSortLetters());
        } else {
            viewHolder.letter.setVisibility(View.GONE);
        }
        viewHolder.name.setText(sortModel.getName());
        return convertView;
    }

    /**
     * 首字母为 section 的第一项的位置，没有时返回 -1
     */
    public int getPositionForSection(int section) {
        // A linear scan from the top that compares only the first character; a char section is
        // widened to its int code. Callers must handle -1.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        TextView letter;
        TextView name;
    }
}
