/*
 * Displays a shop's coupons in a RecyclerView, one item_store_home row per CouponInfo, showing its
 * value and its minimum spend. The listener set through setMyItemClickListener is handed to each
 * holder when the holder is created. The holder then reports taps on its row with the row's
 * adapter position.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hczx.shadow.gongji.R;

import info.CouponInfo;

import java.util.List;

import myinterface.MyItemClickListener;

public class StoreHomeAdapter extends RecyclerView.Adapter<StoreHomeViewHodler> {
    private Context context;
    private List<CouponInfo> list;
    private MyItemClickListener myItemClickListener;

    public StoreHomeAdapter(Context context, List<CouponInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Set this before rows are created, because holders copy the listener in onCreateViewHolder
     * and holders built earlier keep whatever they got then, possibly null.
     */
    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public StoreHomeViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_home, parent, false);
        return new StoreHomeViewHodler(itemView, myItemClickListener);
    }

    @Override
    public void onBindViewHolder(StoreHomeViewHodler holder, int position) {
        CouponInfo couponInfo = list.get(position);
        // A coupon value of 10 reads ¥10元优惠券. The condition line joins the coupon name, 满, the
        // minimum amount and 元使用, so a minimum of 100 gives name满100元使用.
        holder.store_money.setText("¥" + couponInfo.getCoupon_value() + "元优惠券");
        holder.store_condition.setText(couponInfo.getCoupon_name() + "满" + couponInfo.getMin_amount() + "元使用");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
