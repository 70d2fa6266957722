/*
 * Callback giving the implementer the clicked view together with its position.
 */
package myinterface;

import android.view.View;

/** RecyclerView 条目点击 */
public interface MyItemClickListener {
    void myItemClick(View view, int position);
}
