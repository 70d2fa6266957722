/*
 * Holds one order-goods picture in a RecyclerView and forwards taps on the whole cell to the
 * adapter's MyItemClickListener, along with the current adapter position.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.hczx.shadow.gongji.R;

/**
 * 订单商品图片的Holder，整个条目可点击
 */
class OrderGoodsViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView img_myOrder_goodsPic;
    OrderGoodsAdapter.MyItemClickListener myItemClickListener;

    public OrderGoodsViewHodler(View itemView, OrderGoodsAdapter.MyItemClickListener myItemClickListener) {
        super(itemView);
        this.myItemClickListener = myItemClickListener;
        // The listener is set on itemView rather than on the image, so a tap anywhere in the cell
        // counts.
        itemView.setOnClickListener(this);
        img_myOrder_goodsPic = (ImageView) itemView.findViewById(R.id.img_myOrder_goodsPic);
    }

    @Override
    public void onClick(View v) {
        // A null listener makes taps do nothing. getAdapterPosition is read at click time, so it
        // follows inserts and removals.
        if (myItemClickListener != null) {
            myItemClickListener.itemClick(v, getAdapterPosition());
        }
    }
}
