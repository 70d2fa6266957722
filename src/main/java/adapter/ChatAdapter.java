/*
 * Feeds a ListView with conversation summaries, one ChatInfo per row, showing the store logo,
 * store name and latest message. Rows reuse a ChatViewHodler stored in the view tag. addAll
 * appends more conversations to the same backing list and redraws.
 */
package adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import info.ChatInfo;

import java.util.List;

import tools.LoadingImgUtil;

import view.XCRoundRectImageView;

/**
 * 消息
 */
public class ChatAdapter extends BaseAdapter {
    private List<ChatInfo> list;
    private Context context;


    /**
     * The list is stored by reference and addAll mutates it, so the caller's list grows too.
     */
    public ChatAdapter(List<ChatInfo> list, Context context) {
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
    /**
     * Appends in list order and refreshes once for the whole batch rather than once per item.
     */
    public void addAll(List<ChatInfo> chatInfoList) {
        list.addAll(chatInfoList);
        notifyDataSetChanged();
    }
    @Override
    public long getItemId(int position) {
        // Position serves as the id, so it is not stable across additions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatInfo chatInfo = list.get(position);
        ChatViewHodler chatViewHodler = null;
        // A new row is inflated and its views looked up once; recycled rows reuse the holder from
        // getTag.
        if (convertView == null) {
            chatViewHodler = new ChatViewHodler();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
            chatViewHodler.chat_image = (XCRoundRectImageView) convertView.findViewById(R.id.chat_image);
            chatViewHodler.chat_name = (TextView) convertView.findViewById(R.id.chat_name);
            chatViewHodler.chat_context = (TextView) convertView.findViewById(R.id.chat_context);
            chatViewHodler.chat_time = (TextView) convertView.findViewById(R.id.chat_time);

            convertView.setTag(chatViewHodler);
        } else {
            chatViewHodler = (ChatViewHodler) convertView.getTag();
        }
        Uri.parse(chatInfo.getStore_logo());
        // The logo is loaded into the rounded-corner image view through LoadingImgUtil for every
        // bind, so recycled rows are given the new store's logo.
        LoadingImgUtil.loadimgAnimateOption(chatInfo.getStore_logo(), chatViewHodler.chat_image);
        chatViewHodler.chat_name.setText(chatInfo.getStore_name());
        chatViewHodler.chat_context.setText(chatInfo.getNew_message());

        return convertView;
    }

    class ChatViewHodler {
        XCRoundRectImageView chat_image;
        TextView chat_name;
        TextView chat_context;
        TextView chat_time;

    }

}
