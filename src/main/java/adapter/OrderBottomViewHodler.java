/*
 * Holds the views of an order's bottom row, cached as a view tag.
 */
package adapter;

import android.widget.TextView;

class OrderBottomViewHodler {
    TextView bottom_goods, tv_price_order, tb_delete_order, tb_confirmation_order, tb_pay_order, tb_comment_order, tb_cancle_order, tb_check_order, bottom_time;
}
