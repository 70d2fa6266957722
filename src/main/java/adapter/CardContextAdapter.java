/*
 * Binds a list of InvitationReplyInfo comments to rows showing avatar, name, time and content.
 * Rows are recycled through a CardContextViewHodler kept in each view's tag. instred lets callers
 * append a new reply and refresh the list at once.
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

/**
 * 名片评论
 */
public class CardContextAdapter extends BaseAdapter {
    private List<InvitationReplyInfo> list;
    private Context context;

    /**
     * The comment list is held by reference and is appended to in place by instred.
     */
    public CardContextAdapter(List<InvitationReplyInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Appends a reply to the end of the list and refreshes the list; list.add(list.size(), x) is
     * the same as a plain add.
     */
    public void instred(InvitationReplyInfo replyInfo) {
        list.add(list.size(), replyInfo);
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
        // The position is used as the id, so ids follow list order rather than the reply itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvitationReplyInfo invitationReplyInfo = list.get(position);
        CardContextViewHodler cardContextViewHodler = null;
        // The view holder pattern: only a newly inflated row looks up its four views, and later
        // reuses read them back from the tag.
        if (convertView == null) {
            cardContextViewHodler = new CardContextViewHodler();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_context, parent, false);
            cardContextViewHodler.card_context_image = (MyRoundedlmageView) convertView.findViewById(R.id.card_context_image);
            cardContextViewHodler.card_context_name = (TextView) convertView.findViewById(R.id.card_context_name);
            cardContextViewHodler.card_context_text = (TextView) convertView.findViewById(R.id.card_context_text);
            cardContextViewHodler.card_context_context = (TextView) convertView.findViewById(R.id.card_context_context);

            convertView.setTag(cardContextViewHodler);
        } else {
            cardContextViewHodler = (CardContextViewHodler) convertView.getTag();
        }
        // Avatars load through LoadingImgUtil into the rounded image view, so every bind issues a
        // load for the current reply's portrait.
        LoadingImgUtil.loadimgAnimateOption(invitationReplyInfo.getPortrait(), cardContextViewHodler.card_context_image);
        cardContextViewHodler.card_context_name.setText(invitationReplyInfo.getReal_name());
        // card_context_text shows the reply's time stamp, not its text; the text goes into
        // card_context_context.
        cardContextViewHodler.card_context_text.setText(invitationReplyInfo.getAdd_time());
        cardContextViewHodler.card_context_context.setText(invitationReplyInfo.getContent());

        return convertView;
    }

    /**
     * Caches the four views of one comment row.
     */
    class CardContextViewHodler {
        MyRoundedlmageView card_context_image;
        TextView card_context_name;
        TextView card_context_text;
        TextView card_context_context;

    }

}
