/*
 * Holds the two text views of a coupon row and passes taps on the whole row to a
 * MyItemClickListener. Each tap sends the tapped view and the holder's current adapter position.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import myinterface.MyItemClickListener;

class StoreHomeViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
    MyItemClickListener myItemClickListener;
    TextView store_money;
    TextView store_condition;

    public StoreHomeViewHodler(View itemView, MyItemClickListener myItemClickListener) {
        super(itemView);
        this.myItemClickListener = myItemClickListener;
        // The listener is set on the whole row view, so a tap anywhere on the row counts.
        itemView.setOnClickListener(this);
        store_money = (TextView) itemView.findViewById(R.id.store_money);
        store_condition = (TextView) itemView.findViewById(R.id.store_condition);
    }


    @Override
    public void onClick(View v) {
        // With a null listener taps are ignored. getAdapterPosition returns
        // RecyclerView.NO_POSITION (-1) when the item is gone before layout catches up, so
        // receivers should check for it.
        if (myItemClickListener != null) {
            myItemClickListener.myItemClick(v, getAdapterPosition());
        }
    }
}
