/*
 * Holds the icon and name views of one item_pay row, so that PayAdapter can reuse them through the
 * row's tag.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PayViewHodler {
    ImageView ItemPay_img;
    TextView ItemPay_text;
}
