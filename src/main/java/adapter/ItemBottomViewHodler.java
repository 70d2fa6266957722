/*
 * Plain package-private fields only, so code in this package can fill and read the order footer
 * row's views directly.
 */
package adapter;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemBottomViewHodler{
    EditText orderConfirm_msgEdit;//留言板
    TextView orderConfirm_goodsCount;//数量
    TextView orderConfirm_price;//价钱
    TextView orderConfirm_favorable;//优惠
    TextView orderConfirm_freight;//运费
    RelativeLayout order_favorable;//优惠条
}
