/*
 * Holds one shop row's views in the cart list: checkbox, its layout and the shop name.
 */
package adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CartGroupViewHolder {
    CheckBox cartItem_checkStore;//checkbox
    TextView cartItem_name;//购物车列表的-商铺名称
    RelativeLayout cartItem_checkStore_rl;//checkbox的布局
}
