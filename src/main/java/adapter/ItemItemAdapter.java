/*
 * Shows reply rows from InvitationReplyInfo using the same item_item_technology layout and views
 * as the invitation reply list, but loads the portrait through
 * LoadingImgUtil.loadimgAnimateOption. getView inflates only when no recycled row is given and
 * caches the three children in an ItemViewHoder tag. It rebinds portrait, name and content on
 * every call.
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

import java.util.List;

import tools.LoadingImgUtil;

import view.MyRoundedlmageView;

public class ItemItemAdapter extends BaseAdapter {

    /**
     * Package-private, so other classes in this package can read or replace the list. Changes made
     * that way are read on the next getCount and getView calls.
     */
    List<InvitationReplyInfo> list;
    Context context;

    public ItemItemAdapter(List<InvitationReplyInfo> list, Context context) {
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
        InvitationReplyInfo info = list.get(position);
        ItemViewHoder viewHoder = null;
        if(convertView == null){
            viewHoder = new ItemViewHoder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_technology,parent,false);

            viewHoder.reply_context = (TextView)convertView.findViewById(R.id.reply_context);
            viewHoder.reply_image = (MyRoundedlmageView) convertView.findViewById(R.id.reply_image);
            viewHoder.reply_name = (TextView)convertView.findViewById(R.id.reply_name);

            // Tagging lets later calls skip findViewById. The else branch assumes each recycled
            // row came from here.
            convertView.setTag(viewHoder);
        }else {
            viewHoder = (ItemViewHoder) convertView.getTag();
        }

        LoadingImgUtil.loadimgAnimateOption(info.getPortrait(),viewHoder.reply_image);

        viewHoder.reply_name.setText(info.getReal_name());
        viewHoder.reply_context.setText(info.getContent());

        return convertView;
    }

    class ItemViewHoder{
        MyRoundedlmageView reply_image;
        TextView reply_name;
        TextView reply_context;
    }
}
