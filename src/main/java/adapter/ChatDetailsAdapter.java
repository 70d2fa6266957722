/*
 * Renders a chat thread in a ListView with two row layouts: messages marked "right" use the
 * right-hand layout, and messages marked "left" use the left-hand one. The constructor reverses
 * the given list in place before storing it, so the adapter displays it in the opposite order to
 * the one received. getItemViewType and getViewTypeCount tell the ListView which recycled view may
 * be reused for which row. Each layout keeps its own holder class in the view tag. instred inserts
 * at index 1, while addAll and instredAll append at the end.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import info.ChatDetailsInfo;

import java.util.Collections;
import java.util.List;

import view.MyRoundedlmageView;

/**
 * 聊天详情
 */
public class ChatDetailsAdapter extends BaseAdapter {
    private List<ChatDetailsInfo> list;
    private Context context;
    //左右的类型的定义
    private static final int ITEM_ME = 0;//右
    private static final int ITEM_OTHER = 1;//左


    /**
     * Collections.reverse reorders the caller's list itself, not a copy; for example [a, b, c]
     * becomes [c, b, a] for both the caller and this adapter.
     */
    public ChatDetailsAdapter(List<ChatDetailsInfo> list, Context context) {
        if (list != null) {
            Collections.reverse(list);//反转列表顺序
        }
        this.list = list;
        this.context = context;
    }

    /**
     * Appends without reversing, so new messages keep their given order after the reversed initial
     * block; the list must not be null here.
     */
    public void addAll(List<ChatDetailsInfo> chatDetailsInfoList) {
        list.addAll(chatDetailsInfoList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is shown as empty rather than failing.
        return list == null ? 0 : list.size();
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
        // "right" maps to ITEM_ME and "left" to ITEM_OTHER, and any other value also falls back to
        // ITEM_ME; getPosition must not return null, or equals throws.
        return list.get(position).getPosition().equals("right") ?
                ITEM_ME : (list.get(position).getPosition().equals("left") ? ITEM_OTHER : ITEM_ME);
    }

    @Override
    public int getViewTypeCount() {
        // Two pools of recycled views let the ListView pass getView only a convertView of the same
        // type, which makes the holder casts below match.
        return 2;
    }

    public void instred(ChatDetailsInfo chatDetailsInfo) {
        // Inserts at index 1, just after the first element: [a, b] becomes [a, new, b]. The list
        // must already hold at least one item, or add throws IndexOutOfBoundsException.
        list.add(1, chatDetailsInfo);
        notifyDataSetChanged();
    }

    public void instredAll(List<ChatDetailsInfo> chatDetailsInfoList) {
        // Adding at list.size() is the same as appending; the whole batch goes to the end.
        list.addAll(list.size(), chatDetailsInfoList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatRightViewHodler chatRightViewHodler = null;
        ChatLeftViewHodler chatLeftViewHodler = null;
        // The type is computed once and drives creation, holder lookup and binding, so all three
        // stay on the same layout.
        int type = getItemViewType(position);//获取当前item的类型
        if (convertView == null) {
            switch (type) {
                case ITEM_ME:
                    chatRightViewHodler = new ChatRightViewHodler();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_right, parent, false);
                    chatRightViewHodler.chat_right_context = (TextView) convertView.findViewById(R.id.chat_right_context);
                    chatRightViewHodler.chat_right_image = (MyRoundedlmageView) convertView.findViewById(R.id.chat_right_image);
                    chatRightViewHodler.chat_right_time = (TextView) convertView.findViewById(R.id.chat_right_time);
                    convertView.setTag(chatRightViewHodler);


                    break;
                case ITEM_OTHER:
                    chatLeftViewHodler = new ChatLeftViewHodler();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left, parent, false);
                    chatLeftViewHodler.chat_left_context = (TextView) convertView.findViewById(R.id.chat_left_context);
                    chatLeftViewHodler.chat_left_image = (MyRoundedlmageView) convertView.findViewById(R.id.chat_left_image);
                    chatLeftViewHodler.chat_left_time = (TextView) convertView.findViewById(R.id.chat_left_time);
                    convertView.setTag(chatLeftViewHodler);

                    break;
            }
        } else {
            switch (type) {
                case ITEM_ME:
                    // The cast relies on the ListView recycling this row from the ITEM_ME pool,
                    // which getViewTypeCount guarantees.
                    chatRightViewHodler = (ChatRightViewHodler) convertView.getTag();
                    break;
                case ITEM_OTHER:
                    chatLeftViewHodler = (ChatLeftViewHodler) convertView.getTag();
                    break;
            }
        }
        // Binding happens after the holder is created or recovered, so new and recycled rows fill
        // in the same way.
        ChatDetailsInfo chatDetailsInfo = list.get(position);
        switch (type) {
            case ITEM_ME:
                chatRightViewHodler.chat_right_time.setText(chatDetailsInfo.getAdd_time());
                Log.i("shadowX", chatDetailsInfo.getContext());
                // Portraits load through Constant.loadPersonPortrait for both sides, so each side
                // differs only in layout and holder.
                Constant.loadPersonPortrait(chatDetailsInfo.getPortrait(), chatRightViewHodler.chat_right_image);
                chatRightViewHodler.chat_right_context.setText(chatDetailsInfo.getContext());
                break;
            case ITEM_OTHER:
                chatLeftViewHodler.chat_left_time.setText(list.get(position).getAdd_time());
                Constant.loadPersonPortrait(chatDetailsInfo.getPortrait(), chatLeftViewHodler.chat_left_image);
                chatLeftViewHodler.chat_left_context.setText(chatDetailsInfo.getContext());
                break;

        }
        return convertView;
    }

    class ChatRightViewHodler {
        MyRoundedlmageView chat_right_image;
        TextView chat_right_time;
        TextView chat_right_context;

    }

    class ChatLeftViewHodler {
        MyRoundedlmageView chat_left_image;
        TextView chat_left_time;
        TextView chat_left_context;

    }

}
