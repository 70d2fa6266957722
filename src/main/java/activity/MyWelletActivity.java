/*
 * Shows the user's wallet as two swipeable tabs, coupons and points, and loads both from one
 * server request. initView creates the two fragments and binds them to a ViewPager and TabLayout.
 * initData shows a loading dialog and posts act=myWallet with the user code. On a 200 result,
 * GetData parses the reply into myWelletInfo and hands each fragment its own list. A 110 result
 * shows the server's message, and a network failure shows a toast.
 */
package activity;

import adapter.FragmentAdapterWithIcon;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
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

import fragment.CouponFragment;
import fragment.IntegralFragment;

import http.HttpOperataion;
import http.JSONOperataion;

import info.MyWelletInfo;

import java.util.ArrayList;
import java.util.List;

import view.MyToast;

/**
 * 我的钱包
 * 
 */
public class MyWelletActivity extends BaseActivity {
	private TextView tb_topLeft, tb_topTitle;
	private TabLayout my_collect_tablayout;
	private ViewPager my_collect_viewpager;
	private FragmentTransaction transaction;
	private FragmentManager manager;
	private CouponFragment couponFragment;
	private IntegralFragment integralFragment;
	/**
	 * Holds the last parsed wallet reply; it stays null until a 200 response arrives, so
	 * getMyWelletInfo returns null before then.
	 */
	private MyWelletInfo myWelletInfo;
	
	

	public MyWelletInfo getMyWelletInfo() {
		return myWelletInfo;
	}

	public void setMyWelletInfo(MyWelletInfo myWelletInfo) {
		this.myWelletInfo = myWelletInfo;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_wallet;
	}

	@Override
	protected void initTopbar() {
		tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
		tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
		setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
		tb_topTitle.setText(R.string.MyWallet);
	}

	@Override
	protected void initControl() {
		my_collect_tablayout = (TabLayout) findViewById(R.id.my_collect_tablayout);
		my_collect_viewpager = (ViewPager) findViewById(R.id.my_collect_viewpager);
	}

	@Override
	protected void initView() {
		// titles and fragments are parallel lists matched by index: index 0 is the coupon tab and
		// index 1 is the points tab.
		List<String> titles = new ArrayList<String>();
		titles.add(getResources().getString(R.string.DiscountCoupon));
		titles.add(getResources().getString(R.string.Integral));
		List<Fragment> fragments = new ArrayList<Fragment>();
		couponFragment = new CouponFragment();
		integralFragment = new IntegralFragment();
		fragments.add(couponFragment);
		fragments.add(integralFragment);
		FragmentAdapterWithIcon adapter = new FragmentAdapterWithIcon(getSupportFragmentManager(), fragments, titles,context);
		my_collect_viewpager.setAdapter(adapter);
		// setupWithViewPager links tab selection and page swipes both ways;
		// setTabsFromPagerAdapter then builds the tab labels from the adapter.
		my_collect_tablayout.setupWithViewPager(my_collect_viewpager);
		my_collect_tablayout.setTabsFromPagerAdapter(adapter);

	}

	@Override
	protected void initData() {
		// The dialog opened here is closed in both callbacks of GetData, so it is dismissed
		// whether the request succeeds or fails.
		showBaseDialog();
		RequestParams params = new RequestParams();
		params.put("act", "myWallet");
		params.put("usercode", Constant.getUserCode(context));
		GetData(params);
	}

	@Override
	protected void setListener() {
		tb_topLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tb_topLeft:
			finish();
			Constant.getOFF(context);
			break;
		}
	}

	/**
	 * Posts params to HttpOperataion.URL_TITLE and fills the two fragments from the reply; it
	 * relies on initView having already created couponFragment and integralFragment.
	 */
	public void GetData(RequestParams params){
		AsyncHttpClient client=new AsyncHttpClient();
		client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Decodes the body with the platform default charset.
				String res=new String(responseBody);
				Log.i("shadowX", res);
				dismisBaseDialog();
				// Only "200" and "110" are handled; any other result code just closes the dialog
				// and shows nothing.
				if (JSONOperataion.getResultCode(res).equals("200")) {
					myWelletInfo=JSONOperataion.GetMyWallet(JSONOperataion.getResultData(res));
					// Logs the first point record's add_time, guarded so that an empty list is not
					// indexed.
					if (!myWelletInfo.getIntegralInfos().isEmpty()) {
						Log.i("sshadowX", "我的钱包"+myWelletInfo.getIntegralInfos().get(0).getAdd_time());
					}
					couponFragment.setData(myWelletInfo.getCouponInfos());
					integralFragment.setIntegraData(myWelletInfo.getIntegralInfos());
				}else if (JSONOperataion.getResultCode(res).equals("110")) {
					MyToast.makeText(context, JSONOperataion.getResultMessage(res));
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismisBaseDialog();
				MyToast.makeText(context, "网络异常请稍后再试");
			}
		});
	}
	
	
}
