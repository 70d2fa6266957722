/*
 * Displays coupons with the store logo and name, the coupon value, the minimum spend and the
 * expiry date. addAll appends more entries to the caller's list and redraws. The text lines are
 * built from fixed Chinese phrases wrapped around the coupon's fields.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import info.CouponInfo;

import java.util.List;

import tools.LoadingImgUtil;

public class CouponAdapter extends BaseAdapter{
	private List<CouponInfo> list;
	private Context context;
	public CouponAdapter(List<CouponInfo> list,Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	public void  addAll(List<CouponInfo> couponInfoList) {
		list.addAll(couponInfoList);
		notifyDataSetChanged();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHodler viewHodler;
		
		
		if(convertView==null){
			viewHodler=new CouponViewHodler();
			convertView=	LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
			viewHodler.coupon_name=(TextView) convertView.findViewById(R.id.coupon_name);
			viewHodler.coupon_image=(ImageView) convertView.findViewById(R.id.coupon_image);
			viewHodler.coupon_money=(TextView) convertView.findViewById(R.id.coupon_money);
			viewHodler.coupon_condition=(TextView) convertView.findViewById(R.id.coupon_condition);
			viewHodler.coupon_time=(TextView) convertView.findViewById(R.id.coupon_time);
			convertView.setTag(viewHodler);
		}else{
			viewHodler=(CouponViewHodler) convertView.getTag();
		}
		// The item is read after the holder is ready, so each bind rewrites every text and the
		// logo of a reused row.
		CouponInfo info=list.get(position);
		viewHodler.coupon_name.setText(info.getStore_name());
		// A value of 10 becomes "10元优惠券", meaning a 10-yuan coupon.
		viewHodler.coupon_money.setText(info.getCoupon_value()+"元优惠券");
		// A minimum of 100 gives "单笔购买满100元可用", meaning the coupon is usable once a single
		// purchase reaches 100 yuan.
		viewHodler.coupon_condition.setText("单笔购买满"+info.getMin_amount()+"元可用");
		// Shown as "有效期至" (valid until) followed by the end_time value exactly as given.
		viewHodler.coupon_time.setText("有效期至"+info.getEnd_time());
		LoadingImgUtil.loadimgAnimateOption(info.getStore_logo(), viewHodler.coupon_image);
		return convertView;
	}

	class CouponViewHodler{
		ImageView coupon_image;
		TextView coupon_name;
		TextView coupon_money;
		TextView coupon_condition;
		TextView coupon_time;
		
	}
}
