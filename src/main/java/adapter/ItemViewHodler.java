/*
 * Plain package-private holder for one confirmed-order goods row's image, name, price, space and
 * quantity views.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHodler{
    ImageView orderConfirmGoods_img;
    TextView orderConfirmGoods_name;
    TextView orderConfirmGoods_price;
    TextView orderConfirmGoods_space;
    TextView orderConfirmGoods_quantity;
}
