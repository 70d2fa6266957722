/*
 * Lists the coupons one store can use in the order-confirm popup, one row per CouponInfo showing
 * its name. Both getView and outside callers get the row text from getFavorable, so the list row
 * and the text shown for a chosen coupon come from the same getName call.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import info.CouponInfo;

import java.util.List;

/**
 * 确认订单里某个店铺可用的优惠券，每行显示优惠券的名称
 */
public class PopOrderconfirmAdapter extends BaseAdapter {
    private List<CouponInfo> couponInfos;
    private Context context;

    public PopOrderconfirmAdapter(List<CouponInfo> couponInfos, Context context) {
        this.couponInfos = couponInfos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return couponInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return couponInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_orderconfirm, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.pop_orderconfirm_name)).setText(getFavorable(position));
        return convertView;
    }

    /**
     * 选中的优惠券显示在店铺下面的文字
     */
    public String getFavorable(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, so callers must pass a
        // row index from this adapter.
        return couponInfos.get(position).getName();
    }
}
