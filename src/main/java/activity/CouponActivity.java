/*
 * Lets the user claim a single coupon. initData reads store_id and coupon_id from the launching
 * intent. Tapping coupon_employ posts them to HttpOperataion.URL_TITLE along with act "sendCoupon"
 * and the user code. A result code of "200" closes the screen, "110" shows the server's message,
 * and a network failure shows a generic toast.
 */
package activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import http.HttpOperataion;
import http.JSONOperataion;

import view.MyToast;

/*
 * 优惠券界面
 */
public class CouponActivity extends BaseActivity {
	private TextView tb_topLeft;
	private TextView tb_topTitle;
	/**
	 * 以下控件为CouponActivity布局文件的控件
	 */
	private TextView coupon_employ;

	/**
	 * Both hold null if the launching intent did not carry the extra.
	 */
	String store_id;
	String coupon_id;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_coupon;
	}

	@Override
	protected void initTopbar() {
		tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
		tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
		setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
		tb_topTitle.setText("优惠券领取");
	}

	@Override
	protected void initControl() {
		coupon_employ = (TextView) findViewById(R.id.coupon_employ);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		store_id = intent.getStringExtra("store_id");
		coupon_id = intent.getStringExtra("coupon_id");

	}

	@Override
	protected void setListener() {
		tb_topLeft.setOnClickListener(this);
		coupon_employ.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tb_topLeft:
			finish();
			Constant.getOFF(context);

			break;
		case R.id.coupon_employ:
			RequestParams params = new RequestParams();
			params.put("store_id", store_id);
			params.put("act", "sendCoupon");
			params.put("usercode", Constant.getUserCode(context));
			params.put("coupon_id", coupon_id);
			sendCoupon(params);
			break;
		default:
			break;
		}
	}

	public void sendCoupon(RequestParams params) {
		Log.i("shadowX", "优惠券" + "" + params);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(HttpOperataion.URL_TITLE, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode,
							Header[] headers, byte[] responseBody) {
						// Decodes the response with the platform default charset.
						String res = new String(responseBody);

						Log.i("shadowX", "使用优惠券" + "" + res);
						// Any code other than "200" or "110" leaves the screen open with no
						// message.
						if (JSONOperataion.getResultCode(res).equals("200")) {
							finish();
							Constant.getOFF(context);

						} else if (JSONOperataion.getResultCode(res).equals(
								"110")) {

							MyToast.makeText(context,
									JSONOperataion.getResultMessage(res));

						}
					}

					@Override
					public void onFailure(int statusCode,
							Header[] headers,
							byte[] responseBody, Throwable error) {
						MyToast.makeText(context, "网络异常请稍后再试");
					}

				});

	}

}
