/*
 * Binds a list of orders to list rows. Each row shows the store name, order time, payment name and
 * amount, plus a horizontal RecyclerView of the order's goods. getView inflates or reuses a row,
 * caches its views in an OrderViewHoder tag and fills in the texts. It then passes the parsed
 * order status to judgeOrderAction, which shows or hides the action buttons. initRecyclerView
 * gives each row a fresh OrderGoodsAdapter whose item clicks open CommodityDetailsActivity with
 * the goods id, and dataChange replaces the list contents in place and redraws.
 */
package adapter;

import activity.CommodityDetailsActivity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import info.OrderGoodsInfo;
import info.OrderInfo;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list object itself, not a copy, so dataChange and remove change that same
     * list and the caller sees the change.
     */
    private List<OrderInfo> orderInfoList;
    private String user_id;
    public MyOrderAdapter(Context context, List<OrderInfo> orderInfoList) {
        this.context = context;
        this.orderInfoList = orderInfoList;

    }

    @Override
    public int getCount() {
        // The row count follows the list size, so an empty list gives no rows; a null list passed
        // to the constructor throws NullPointerException here.
        return orderInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the index, so ids shift when rows are removed or the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Holder for one row's views; it is filled once when a row is inflated and stored as the
        // view's tag, so reused rows skip the findViewById lookups.
        OrderViewHoder hoder;
        // A null convertView means the ListView has no view to recycle, so a new row is inflated
        // with attachToRoot false, letting the ListView add it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myorder, parent, false);
            hoder = new OrderViewHoder();
            hoder.tv_order_storeName = (TextView) convertView.findViewById(R.id.tv_order_storeName);
            hoder.rv_order_goods = (RecyclerView) convertView.findViewById(R.id.rv_order_goods);
            hoder.tv_price_order = (TextView) convertView.findViewById(R.id.tv_price_order);
            hoder.tv_date_order = (TextView) convertView.findViewById(R.id.tv_date_order);
            hoder.tb_pay_order = (TextView) convertView.findViewById(R.id.tb_pay_order);
            hoder.tb_confirmation_order = (TextView) convertView.findViewById(R.id.tb_confirmation_order);
            hoder.tb_comment_order = (TextView) convertView.findViewById(R.id.tb_comment_order);
            hoder.tb_check_order = (TextView) convertView.findViewById(R.id.tb_check_order);
            hoder.tv_date_order = (TextView) convertView.findViewById(R.id.tv_date_order);
            hoder.tb_delete_order = (TextView) convertView.findViewById(R.id.tb_delete_order);
            hoder.tb_cancle_order = (TextView) convertView.findViewById(R.id.tb_cancle_order);
            hoder.pay_type = (TextView) convertView.findViewById(R.id.pay_type);
            convertView.setTag(hoder);
        } else {
            hoder = (OrderViewHoder) convertView.getTag();
        }
        // Each call re-binds every field from the order at this position, because a reused row
        // still shows the previous order's data.
        final OrderInfo orderInfo = orderInfoList.get(position);
        //将数据显示到UI上
        hoder = (OrderViewHoder) convertView.getTag();
        hoder.tv_order_storeName.setText(orderInfo.getSeller_name());
        Log.i("shadowX","getSeller_name............................"+orderInfo.getSeller_name());
        hoder.tv_date_order.setText(orderInfo.getAdd_time());
        hoder.pay_type.setText(orderInfo.getPayment_name());
        hoder.tv_price_order.setText(orderInfo.getOrder_amount());
        // Status arrives as a string and is parsed with Integer.valueOf; a null or non-numeric
        // status throws NumberFormatException here, and the row is never returned.
        judgeOrderAction(hoder.tb_delete_order, hoder.tb_pay_order, hoder.tb_confirmation_order, hoder.tb_comment_order, hoder.tb_cancle_order, Integer.valueOf(orderInfo.getStatus()));
        hoder.tv_order_storeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        hoder.tb_check_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        final List<OrderGoodsInfo> orderGoodsInfoList = orderInfoList.get(position).getOrderGoodsInfos();
        // A new layout manager and a new adapter are set on the row's RecyclerView on every bind,
        // so a recycled row always shows the goods of the current order.
        initRecyclerView(hoder.rv_order_goods, orderGoodsInfoList, position);
        hoder.tb_pay_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        hoder.tb_cancle_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        hoder.tb_confirmation_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }

    /**
     * The click callback below declares its own position parameter, which shadows this one, so the
     * goods index, not the order index, selects the goods id.
     */
    private void initRecyclerView(RecyclerView rv, final List<OrderGoodsInfo> orderGoodsInfoList, final int position) {
        // Horizontal and not reversed, so the goods run left to right within the row.
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        OrderGoodsAdapter orderGoodsAdapter = new OrderGoodsAdapter(context, orderGoodsInfoList);
        rv.setAdapter(orderGoodsAdapter);
        orderGoodsAdapter.setMyItemClickListener(new OrderGoodsAdapter.MyItemClickListener() {
            @Override
            public void itemClick(View v, int position) {
                Intent intent = new Intent(context, CommodityDetailsActivity.class);
                // Example: tapping the third goods item gives position 2, so the goods_id of
                // orderGoodsInfoList.get(2) is sent under the extra key "id".
                intent.putExtra("id", orderGoodsInfoList.get(position).getGoods_id());
                context.startActivity(intent);
                Constant.getON(context);
            }
        });
    }

    /**
     * Sets the visibility of five of the row's action buttons from the order status;
     * tb_delete_order is hidden in every handled case, and the check button is never touched here.
     */
    public void judgeOrderAction(TextView tb_delete_order, TextView tb_pay_order, TextView tb_confirmation_order, TextView tb_comment_order, TextView tb_cancle_order, int status) {
        Log.i("jam", "sssssssssssssssssssssssssssssss" + status);
        // Only 0, 10, 11, 20, 30 and 40 are handled; any other status changes nothing, so a reused
        // row keeps the button visibility it had for its previous order.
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
                tb_cancle_order.setVisibility(View.VISIBLE);
                break;
            // Example: status 11 shows pay and cancel and hides the other three. Status 10 shows
            // only cancel, 30 only confirm and 40 only comment, while 0 and 20 hide all five.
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
                tb_comment_order.setVisibility(View.VISIBLE);
                tb_cancle_order.setVisibility(View.GONE);
                break;
        }
    }

    //刷新列表数据
    public void dataChange(List<OrderInfo> orderInfos) {
        // The list is cleared and then refilled, so a null argument leaves it empty. Passing this
        // adapter's own list also leaves it empty, because it is cleared before addAll reads it.
        orderInfoList.clear();
        if (orderInfos != null) {
            orderInfoList.addAll(orderInfos);
        }
        this.notifyDataSetChanged();
    }

    //删除指定位置的item并刷新
    private void remove(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list; notifyDataSetChanged
        // then redraws the rows under their shifted indexes.
        orderInfoList.remove(position);
        this.notifyDataSetChanged();
    }
}
