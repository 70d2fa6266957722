/*
 * Lists replies to an invitation post, one row per InvitationReplyInfo with portrait, name and
 * content, inflated from item_item_technology. Rows are recycled through the itemViewHodler tag.
 * Every call to getView rebinds all three views and loads the portrait into a rounded image view
 * through Constant.loadPersonPortrait.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import info.InvitationReplyInfo;

import java.util.List;

import view.MyRoundedlmageView;

public class InvitationReplyAdapter extends BaseAdapter{

    private List<InvitationReplyInfo> list;
    private Context context;

    public InvitationReplyAdapter(List<InvitationReplyInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is read directly, so later changes to it show only once the widget asks for
        // rows again.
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
        itemViewHodler viewHodler = null;
        if(convertView==null){
            viewHodler = new itemViewHodler();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_technology,parent,false);

            // The cast needs reply_image in the layout to be a MyRoundedlmageView; any other view
            // type throws ClassCastException on first inflation.
            viewHodler.reply_image = (MyRoundedlmageView) convertView.findViewById(R.id.reply_image);
            viewHodler.reply_name = (TextView)convertView.findViewById(R.id.reply_name);
            viewHodler.reply_context = (TextView)convertView.findViewById(R.id.reply_context);

            convertView.setTag(viewHodler);
        }else {
            viewHodler = (itemViewHodler) convertView.getTag();
        }

        // The portrait load is issued on every bind, because a recycled row still holds the
        // previous reply's image view.
        Constant.loadPersonPortrait(info.getPortrait(), viewHodler.reply_image);
        viewHodler.reply_context.setText(info.getContent());
        viewHodler.reply_name.setText(info.getReal_name());

        return convertView;
    }

    class itemViewHodler{
        MyRoundedlmageView reply_image;
        TextView reply_name;
        TextView reply_context;
    }
}
