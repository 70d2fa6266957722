/*
 * Fills a ListView with technology posts in two row layouts. Posts whose recommendation flag is 0
 * get a short pinned row with tag and title. All others get a full row with author portrait, name,
 * time, view and reply counts and a nested list of replies. getItemViewType picks the layout,
 * getViewTypeCount tells the ListView there are two, and getView inflates or reuses the matching
 * holder before binding. The post list is shared with the caller and grown in place by addAll.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import info.InvitationReplyInfo;
import info.TechnologyOneInfo;

import java.util.List;

import tools.LoadingImgUtil;

import view.MyListView;
import view.MyRoundedlmageView;

public class TechnologyOneAdapter extends BaseAdapter {
    /**
     * Type ids returned by getItemViewType. They must stay in the range 0 to getViewTypeCount() -
     * 1.
     */
    private static final int STICK = 0;
    private static final int BELOW = 1;
    private Context context;
    private List<TechnologyOneInfo> list;
    /**
     * Overwritten on every BELOW bind, so these two fields only ever hold the adapter and replies
     * of the last row bound.
     */
    private ItemItemAdapter itemItemAdapter;
    private List<InvitationReplyInfo> reply_list;


    public TechnologyOneAdapter(List<TechnologyOneInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem, getView and addAll still need a non-null
        // list.
        return list == null ? 0 : list.size();
    }

    public void addAll(List<TechnologyOneInfo> technologyOneInfoList) {
        list.addAll(technologyOneInfoList);
        notifyDataSetChanged();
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
    public int getItemViewType(int position) {

        // getIs_rec() is compared with the boxed Integer 0 and must not be null. For example, a
        // flag of 0 gives STICK (0) and a flag of 1 gives BELOW (1).
        return list.get(position).getIs_rec().equals(0) ? STICK : BELOW;

    }

    @Override
    public int getViewTypeCount() {
        // The ListView only passes a convertView recycled from a row of the same type, so the
        // getTag casts in getView match the layout.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TechnologyOneViewHodler viewHodler = null;
        TechnologyTwoViewHodler hodler = null;

        TechnologyOneInfo info = list.get(position);

        int type = getItemViewType(position);
        // Only one of the two holders is set per call. The other stays null and is not touched,
        // because every later switch uses the same type.
        if (convertView == null) {
            switch (type) {
                case STICK:

                    viewHodler = new TechnologyOneViewHodler();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_technology_one, parent, false);
                    viewHodler.technology_one_content = (TextView) convertView.findViewById(R.id.technology_one_content);
                    viewHodler.technology_one_stick = (TextView) convertView.findViewById(R.id.technology_one_stick);
                    convertView.setTag(viewHodler);

                    break;
                case BELOW:
                    hodler = new TechnologyTwoViewHodler();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_technology_two, parent, false);
                    hodler.invitation_context = (TextView) convertView.findViewById(R.id.invitation_context);
                    hodler.invitation_name = (TextView) convertView.findViewById(R.id.invitation_name);
                    hodler.invitation_time = (TextView) convertView.findViewById(R.id.invitation_time);
                    hodler.invitation_title = (TextView) convertView.findViewById(R.id.invitation_title);
                    hodler.invitation_num = (TextView) convertView.findViewById(R.id.invitation_num);
                    hodler.invitation_look = (TextView) convertView.findViewById(R.id.invitation_look);
                    hodler.invitation_title_xxx = (TextView) convertView.findViewById(R.id.invitation_title_xxx);
                    hodler.invitation_image = (MyRoundedlmageView) convertView.findViewById(R.id.invitation_image);
                    hodler.technology_list = (MyListView) convertView.findViewById(R.id.technology_list);
                    convertView.setTag(hodler);
                    break;
                default:
                    break;
            }


        } else {
            switch (type) {
                case STICK:
                    viewHodler = (TechnologyOneViewHodler) convertView.getTag();
                    break;
                case BELOW:
                    hodler = (TechnologyTwoViewHodler) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        switch (type) {
            case STICK:
                String tag = info.getTag();
                // Both null and the empty string count as having no tag, which shows the plain "置顶".
                if (tag != null && !tag.equals("")) {
                    viewHodler.technology_one_stick.setText(tag);
                } else {
                    viewHodler.technology_one_stick.setText("置顶");
                }
                viewHodler.technology_one_content.setText(info.getTitle());
                break;
            case BELOW:

                String tag1 = info.getTag();
                // With no tag the label is set to GONE rather than left empty, so it takes no
                // space in the row. A recycled row that had a tag loses it here.
                if (tag1 != null && !tag1.equals("")) {
                    hodler.invitation_title_xxx.setText(tag1);
                    hodler.invitation_title_xxx.setVisibility(View.VISIBLE);

                } else {
                    hodler.invitation_title_xxx.setVisibility(View.GONE);
                }
                hodler.invitation_title.setText(info.getTitle());
                // The portrait is loaded through LoadingImgUtil. The pinned row has no image.
                LoadingImgUtil.loadimgAnimateOption(info.getPortrait(), hodler.invitation_image);
                // The author name gets a trailing colon, e.g. the name "abc" shows as "abc:".
                hodler.invitation_name.setText(info.getReal_name() + ":");
                hodler.invitation_time.setText(info.getAdd_time());

                hodler.invitation_look.setText(info.getViews());

                hodler.invitation_num.setText(info.getReply_count());

                reply_list = info.getReply_list();
                // A new ItemItemAdapter is built for each bind, so the nested reply list shows the
                // replies of the post now at this position, even in a recycled row.
                itemItemAdapter = new ItemItemAdapter(reply_list, context);
                hodler.technology_list.setAdapter(itemItemAdapter);

                break;
            default:
                break;
        }
        return convertView;
    }

    class TechnologyOneViewHodler {
        TextView technology_one_stick;
        TextView technology_one_content;


    }

    class TechnologyTwoViewHodler {
        TextView invitation_context;

        TextView invitation_look;

        TextView invitation_num;

        TextView invitation_name;

        TextView invitation_time;

        TextView invitation_title_xxx;
        TextView invitation_title;
        MyRoundedlmageView invitation_image;

        MyListView technology_list;
    }
}
