/*
 * Caches a group row's store name and status text views.
 */
package adapter;

import android.widget.TextView;

class OrderGroupViewHoler {
    TextView tv_order_storeName, tv_date_order;
}
