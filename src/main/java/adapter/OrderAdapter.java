/*
 * Feeds an expandable list of orders: each OrderInfo is a group row showing the seller name and
 * the status_view text. Its children are one row per GoodsInfo, then one extra bottom row with the
 * goods count, total amount, add time and action buttons. getChildType tells the two child kinds
 * apart by position, and getChildView inflates or reuses a holder for that kind before filling it
 * through initChildView or initBottomView. The bottom row's buttons either start another activity
 * or load the shared RequestParams and pass them to the OrderOperation callback.
 */
package adapter;

import activity.IndentParticularsActivity;
import activity.PayWayActivity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import info.GoodsInfo;
import info.OrderInfo;

import java.util.List;

public class OrderAdapter extends BaseExpandableListAdapter {

    /**
     * Child view types; both must stay below getChildTypeCount, and the framework hands
     * getChildView only a convertView from the same type.
     */
    private final static int TYPE_GOODS = 1;
    private final static int TYPE_BOTTOM = 2;

    /**
     * Backing list, kept by reference; changes made to it elsewhere show once notifyDataSetChanged
     * is called.
     */
    private List<OrderInfo> orderInfos;
    /**
     * One RequestParams instance shared by every cancel and confirm click; each click overwrites
     * act, order_id and usercode, so the callback sees the values of the latest order clicked.
     */
    private RequestParams params;

    /**
     * Sets the callback that both the cancel and the confirm buttons call with the shared params;
     * it must be set before either button is pressed, or the click throws NullPointerException.
     */
    public void setOrderCancle(OrderOperation orderOperation) {
        this.orderOperation = orderOperation;
    }

    private OrderOperation orderOperation;

    /**
     * Used to inflate rows, start activities and read the user code; the pay button also casts it
     * to BaseActivity.
     */
    private Context context;

    public OrderAdapter(List<OrderInfo> orderInfos, Context context) {
        this.orderInfos = orderInfos;
        params = new RequestParams();
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return orderInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One row per goods item plus one bottom summary row; an order with 2 goods gives 3
        // children, positions 0 and 1 for goods and 2 for the bottom.
        return orderInfos.get(groupPosition).getGoods_list().size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orderInfos.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Valid only for goods positions: at the bottom position childPosition equals the list
        // size and get throws IndexOutOfBoundsException, so getChildView calls this only for
        // TYPE_GOODS.
        return orderInfos.get(groupPosition).getGoods_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids repeat across groups because every group starts at 0, matching hasStableIds
        // returning false.
        return childPosition;
    }

    @Override
    public int getChildTypeCount() {
        // Must exceed the largest type returned, 2; type 0 is never produced by getChildType.
        return 3;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The position just past the last goods item is the bottom row; with 2 goods, position 2
        // is TYPE_BOTTOM and 0 and 1 are TYPE_GOODS.
        return childPosition == orderInfos.get(groupPosition).getGoods_list().size() ? TYPE_BOTTOM : TYPE_GOODS;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The holder caches the two TextViews in the view's tag so findViewById runs only when a
        // row is first inflated.
        OrderGroupViewHoler holer;
        if (convertView == null) {
            holer = new OrderGroupViewHoler();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_group, parent, false);


            holer.tv_order_storeName = (TextView) convertView.findViewById(R.id.tv_order_storeName);
            holer.tv_date_order = (TextView) convertView.findViewById(R.id.tv_date_order);
            convertView.setTag(holer);
        } else {
            holer = (OrderGroupViewHoler) convertView.getTag();
        }

        OrderInfo orderInfo = (OrderInfo) getGroup(groupPosition);
        initGroupView(orderInfo, holer);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The type decides which holder is used; because a reused convertView comes from the same
        // type, its tag can be cast to the matching holder class.
        int type = getChildType(groupPosition, childPosition);
        Log.i("shadowX", type + "\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\");
        OrderChildViewHodler childViewHodler = null;

        OrderBottomViewHodler bottomViewHodler = null;
        // The first switch only obtains the holder, inflating and tagging a new view when none is
        // reused; the second switch binds data, so for each type only its own holder is non-null.
        switch (type) {
            case TYPE_GOODS:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goods, parent, false);
                    childViewHodler = new OrderChildViewHodler();
                    childViewHodler.OrderItem_img = (ImageView) convertView.findViewById(R.id.OrderItem_img);
                    childViewHodler.OrderItem_name = (TextView) convertView.findViewById(R.id.OrderItem_name);
                    childViewHodler.OrderItem_price = (TextView) convertView.findViewById(R.id.OrderItem_price);
                    childViewHodler.OrderItem_quantity = (TextView) convertView.findViewById(R.id.OrderItem_quantity);
                    childViewHodler.order_property = (TextView) convertView.findViewById(R.id.order_property);
                    convertView.setTag(childViewHodler);
                } else {
                    childViewHodler = (OrderChildViewHodler) convertView.getTag();
                }
                break;

            case TYPE_BOTTOM:
                if (convertView == null) {
                    bottomViewHodler = new OrderBottomViewHodler();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_order_bottom, parent, false);
                    bottomViewHodler.bottom_goods = (TextView) convertView.findViewById(R.id.bottom_goods);
                    bottomViewHodler.tv_price_order = (TextView) convertView.findViewById(R.id.tv_price_order);
                    bottomViewHodler.tb_delete_order = (TextView) convertView.findViewById(R.id.tb_delete_order);
                    bottomViewHodler.tb_confirmation_order = (TextView) convertView.findViewById(R.id.tb_confirmation_order);
                    bottomViewHodler.tb_pay_order = (TextView) convertView.findViewById(R.id.tb_pay_order);
                    bottomViewHodler.tb_comment_order = (TextView) convertView.findViewById(R.id.tb_comment_order);
                    bottomViewHodler.tb_cancle_order = (TextView) convertView.findViewById(R.id.tb_cancle_order);
                    bottomViewHodler.tb_check_order = (TextView) convertView.findViewById(R.id.tb_check_order);
                    bottomViewHodler.bottom_time = (TextView) convertView.findViewById(R.id.bottom_time);
                    convertView.setTag(bottomViewHodler);
                } else {
                    bottomViewHodler = (OrderBottomViewHodler) convertView.getTag();
                }
                break;
        }
        switch (type) {
            case TYPE_GOODS:
                GoodsInfo goodsInfo = (GoodsInfo) getChild(groupPosition, childPosition);
                initChildView(childViewHodler, goodsInfo);
                break;
            case TYPE_BOTTOM:
                final OrderInfo orderInfo = (OrderInfo) getGroup(groupPosition);
                initBottomView(orderInfo, bottomViewHodler);
                break;
        }
        return convertView;
    }

    private void initGroupView(final OrderInfo orderInfo, OrderGroupViewHoler holer) {
        holer.tv_order_storeName.setText(orderInfo.getSeller_name());
        holer.tv_date_order.setText(orderInfo.getStatus_view());
        holer.tv_order_storeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    private void initBottomView(final OrderInfo orderInfo, OrderBottomViewHodler bottomViewHodler) {
        // Counts entries in the goods list, not summed quantities: an order with 2 goods lines of
        // 3 units each shows 2.
        bottomViewHodler.bottom_goods.setText("供给" + orderInfo.getGoods_list().size() + "件商品");
        bottomViewHodler.tv_price_order.setText("合计：¥" + orderInfo.getOrder_amount());
        bottomViewHodler.bottom_time.setText(orderInfo.getAdd_time());
        // Status arrives as a string and is parsed here; a non-numeric value throws
        // NumberFormatException while the row is drawn.
        judgeOrderAction(bottomViewHodler.tb_delete_order, bottomViewHodler.tb_pay_order, bottomViewHodler.tb_confirmation_order, bottomViewHodler.tb_comment_order, bottomViewHodler.tb_cancle_order, Integer.valueOf(orderInfo.getStatus()));
        // Listeners are replaced on every bind, so a reused view acts on the order it currently
        // shows, captured in the final orderInfo.
        bottomViewHodler.tb_check_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IndentParticularsActivity.class);
                intent.putExtra("order_id", orderInfo.getOrder_id());
                context.startActivity(intent);
                Constant.getON(context);

            }
        });
        bottomViewHodler.tb_pay_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is passed under the key "amout" and the order id under "id"; the
                // payment activity has to read these exact keys.
                Intent intent = new Intent(context, PayWayActivity.class);
                intent.putExtra("amout", orderInfo.getOrder_amount());
                intent.putExtra("id", orderInfo.getOrder_id());
                // After the payment screen is started the current one is finished, which needs the
                // context to be a BaseActivity, else ClassCastException.
                context.startActivity(intent);
                ((BaseActivity) context).finish();
                Constant.getON(context);
            }
        });
        bottomViewHodler.tb_cancle_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the shared params for a cancel request, redraws the list, then hands the
                // params to orderOperation.
                params.put("act", "cancelOrder");
                params.put("order_id", orderInfo.getOrder_id());
                params.put("usercode", Constant.getUserCode(context));
                notifyDataSetChanged();
                orderOperation.orderDo(params);
            }
        });
        bottomViewHodler.tb_confirmation_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same params as cancel but with act set to confirmOrder; here the callback runs
                // before the list is redrawn.
                params.put("act", "confirmOrder");
                params.put("order_id", orderInfo.getOrder_id());
                params.put("usercode", Constant.getUserCode(context));
                orderOperation.orderDo(params);
                notifyDataSetChanged();

            }
        });
    }

    private void initChildView(OrderChildViewHodler childViewHodler, GoodsInfo goodsInfo) {
        // Image loading goes through Constant.loadGoodsPic; price and quantity get fixed prefixes,
        // so price 9.9 and quantity 2 show "¥9.9" and "x2".
        Constant.loadGoodsPic(goodsInfo.getGoods_image(), childViewHodler.OrderItem_img);
        childViewHodler.OrderItem_name.setText(goodsInfo.getGoods_name());
        childViewHodler.OrderItem_price.setText("¥" + goodsInfo.getPrice());
        childViewHodler.OrderItem_quantity.setText("x" + goodsInfo.getQuantity());
        childViewHodler.order_property.setText(goodsInfo.getSpecification());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable; actions come only from the listeners set on the bottom
        // row's views.
        return false;
    }


    //根据订单状态判断显示的操作按钮
    public void judgeOrderAction(TextView tb_delete_order, TextView tb_pay_order, TextView tb_confirmation_order, TextView tb_comment_order, TextView tb_cancle_order, int status) {
        Log.i("jam", "sssssssssssssssssssssssssssssss" + status);
        // Status 11 shows pay and cancel, status 30 shows confirm, and 0, 10, 20 and 40 hide all
        // five views; any other value leaves their visibility as it was. Delete and comment are
        // hidden in every listed case.
        switch (status) {
            case 0:
                tb_delete_order.setVisibility(View.GONE);
                tb_pay_order.setVisibility(View.GONE);
                tb_confirmation_order.setVisibility(View.GONE);
                tb_comment_order.setVisibility(View.GONE);
                tb_cancle_order.setVisibility(View.GONE);
                break;
            case 10:
                tb_delete_order.setVisibility(View.GONE);
                tb_pay_order.setVisibility(View.GONE);
                tb_confirmation_order.setVisibility(View.GONE);
                tb_comment_order.setVisibility(View.GONE);
                tb_cancle_order.setVisibility(View.GONE);
                break;
            case 11:
                tb_delete_order.setVisibility(View.GONE);
                tb_pay_order.setVisibility(View.VISIBLE);
                tb_confirmation_order.setVisibility(View.GONE);
                tb_comment_order.setVisibility(View.GONE);
                tb_cancle_order.setVisibility(View.VISIBLE);
                break;
            case 20:
                tb_delete_order.setVisibility(View.GONE);
                tb_pay_order.setVisibility(View.GONE);
                tb_confirmation_order.setVisibility(View.GONE);
                tb_comment_order.setVisibility(View.GONE);
                tb_cancle_order.setVisibility(View.GONE);
                break;
            case 30:
                tb_delete_order.setVisibility(View.GONE);
                tb_pay_order.setVisibility(View.GONE);
                tb_confirmation_order.setVisibility(View.VISIBLE);
                tb_comment_order.setVisibility(View.GONE);
                tb_cancle_order.setVisibility(View.GONE);
                break;
            case 40:
                tb_delete_order.setVisibility(View.GONE);
                tb_pay_order.setVisibility(View.GONE);
                tb_confirmation_order.setVisibility(View.GONE);
                tb_comment_order.setVisibility(View.GONE);
                tb_cancle_order.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Receives the shared RequestParams from the cancel and confirm buttons; the adapter itself
     * never changes orderInfos in response.
     */
    public interface OrderOperation {
        void orderDo(RequestParams params);
    }
}
