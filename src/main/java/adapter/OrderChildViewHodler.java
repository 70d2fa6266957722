/*
 * Caches one goods row's image and text views between binds.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderChildViewHodler {
    ImageView OrderItem_img;
    TextView OrderItem_name, OrderItem_price, OrderItem_quantity, order_property;
}
