/*
 * Package-private holder for one store row's image view and name view.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

class StoreViewHodler {
    ImageView orderConfirmStore_img;
    TextView orderConfirmStore_name;


}
