/*
 * Caches an order row's text views for store, date, price, action labels and pay type, plus a
 * goods RecyclerView.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

class OrderViewHoder {
    TextView tv_order_storeName, tv_date_order, tv_price_order, tb_cancle_order, tb_delete_order, tb_confirmation_order, tb_pay_order, tb_comment_order, tb_check_order, pay_type;
    RecyclerView rv_order_goods;
}
