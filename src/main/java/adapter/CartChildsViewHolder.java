package adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holder for one goods row in the cart. Its fields are package-private so that adapters in this
 * package can fill them directly.
 */
class CartChildsViewHolder {
    ImageView goods_image;//购物车商品的图片
    TextView goods_money;//价钱
    TextView goods_add;//加号
    TextView goods_subtract;//减号
    TextView goods_num;//商品的数量
    TextView goods_delete;//删除商品
    CheckBox cartItem_checkGoods;//checkbox
    LinearLayout root_ll;//商品的布局
    TextView goods_desc;//产品简介
    TextView goods_context;//产品规格
}
