/*
 * Lists ordered goods awaiting a review in a ListView, showing picture, name and yen price for
 * each order entry. Status "0" shows a button that opens EvaluateActivity with the entry's order
 * and goods details. Any other status hides that button and shows the other label instead. Rows
 * are recycled through a holder kept in the view's tag.
 */
package adapter;

import activity.EvaluateActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import info.OrderInfo;

import java.util.List;

public class WaitCommentAdapter extends BaseAdapter {
    List<OrderInfo> list;
    Context context;

    public WaitCommentAdapter(List<OrderInfo> list, Context context) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        WaitViewHonder viewHonder;
        if (convertView == null) {
            viewHonder = new WaitViewHonder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wait_comment, parent, false);
            viewHonder.wait_comment_image = (ImageView) convertView.findViewById(R.id.wait_comment_image);
            viewHonder.wait_comment_name = (TextView) convertView.findViewById(R.id.wait_comment_name);
            viewHonder.wait_comment_money = (TextView) convertView.findViewById(R.id.wait_comment_money);
            viewHonder.wait_comment_go = (TextView) convertView.findViewById(R.id.wait_comment_go);
            viewHonder.wait_comment_no = (TextView) convertView.findViewById(R.id.wait_comment_no);
            convertView.setTag(viewHonder);
        } else {
            viewHonder = (WaitViewHonder) convertView.getTag();


        }
        OrderInfo info = list.get(position);
        Constant.loadGoodsPic(info.getGoods_image(), viewHonder.wait_comment_image);
        viewHonder.wait_comment_name.setText(info.getGoods_name());
        viewHonder.wait_comment_money.setText("¥" + info.getPrice());
        // The status is compared as the string "0" and must not be null. Any other value, such as
        // "1", takes the else branch.
        if (info.getStatus().equals("0")) {
            viewHonder.wait_comment_go.setVisibility(View.VISIBLE);
            viewHonder.wait_comment_no.setVisibility(View.GONE);
            // A fresh listener is set on each bind, so a recycled row's button targets its current
            // position. position is final so the anonymous class can capture it, and the entry is
            // looked up again from the list at click time.
            viewHonder.wait_comment_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, EvaluateActivity.class);
                    // These extra keys must match the names the receiving activity reads.
                    intent.putExtra("order_id", list.get(position).getOrder_id());
                    intent.putExtra("goods_image", list.get(position).getGoods_image());
                    intent.putExtra("goods_name", list.get(position).getGoods_name());
                    intent.putExtra("rec_id", list.get(position).getRec_id());
                    intent.putExtra("goods_id", list.get(position).getGoods_id());

                    context.startActivity(intent);
                    // Runs right after the launch is requested, with the same context.
                    Constant.getON(context);

                }
            });
        } else {
            // The button is hidden here without clearing its listener, so a listener left from an
            // earlier row cannot be tapped.
            viewHonder.wait_comment_go.setVisibility(View.GONE);
            viewHonder.wait_comment_no.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    class WaitViewHonder {
        ImageView wait_comment_image;
        TextView wait_comment_name;
        TextView wait_comment_money;
        TextView wait_comment_no;
        TextView wait_comment_go;


    }
}
