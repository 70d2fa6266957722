/*
 * Shows the wallet's coupons in a pull-to-refresh list, with the list handed in from outside
 * through setData. A header pull closes the refresh state at once through the handler, then asks
 * the hosting MyWelletActivity to reload the wallet with act=myWallet and the user code. Footer
 * pulls are switched off. getAddPageCouponData fetches page page_index from the same endpoint, and
 * initViewData turns the coupon part of the reply into a new adapter on page 1 or an append on
 * later pages.
 */
package fragment;

import activity.MyWelletActivity;

import adapter.CouponAdapter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import base.BaseFragment;

import com.hczx.shadow.gongji.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import http.HttpOperataion;
import http.JSONOperataion;

import info.CouponInfo;
import info.MyWelletInfo;
import info.ResultCountInfo;

import java.util.List;

import view.MyToast;
import view.PullToRefreshView;

public class CouponFragment extends BaseFragment {
	/**
	 * Next page to request. It starts at 2, initViewData overwrites it with the reply's current
	 * page, then steps it forward while it is below the page count.
	 */
	private int page_index = 2;
	private List<CouponInfo> list;
	private CouponAdapter adapter;
	private PullToRefreshView coupon_refresh;
	private MyWelletInfo myWelletInfo;
	private ResultCountInfo countInfo;
	private ListView coupon_list;
	
	/**
	 * The adapter is rebuilt on the given list, so coupon_list must already have been found by
	 * initControl or this throws a NullPointerException.
	 */
	public void setData(List<CouponInfo> list) {
		// 设置数据的方法
		this.list = list;
		adapter = new CouponAdapter(list, context);
		coupon_list.setAdapter(adapter);
	}
	
	@Override
	protected int getLayoutID() {
		return R.layout.fragment_coupon;
	}

	@Override
	protected void initTopbar() {
		
	}

	@Override
	protected void initControl() {
		coupon_list = (ListView) findViewById(R.id.coupon_list);
		coupon_refresh = (PullToRefreshView) findViewById(R.id.coupon_refresh);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void setListener() {
		coupon_refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) { 
				// The refresh indicator is cleared before the request is even sent; the spinner
				// does not wait for the reload.
				handler.sendEmptyMessage(0);
				// getActivity() is cast to MyWelletActivity, so this fragment must live inside
				// that activity or a ClassCastException is thrown.
				RequestParams params = new RequestParams();
				params.put("act", "myWallet");
				params.put("usercode", Constant.getUserCode(context));
				((MyWelletActivity) getActivity()).GetData(params);
			}
		});
		coupon_refresh.setIsFooterRefresh(false);
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * What 0 ends both header and footer refresh states; posting through this Handler runs it on
	 * the looper of the thread that built the fragment.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				coupon_refresh.onHeaderRefreshComplete();
				coupon_refresh.onFooterRefreshComplete();
				break;

			}
			super.handleMessage(msg);
		};
	};

	/** 点击加载更多的方法 */
	private void getAddPageCouponData() {
		RequestParams params = new RequestParams();
		// The page number goes out with the same act and usercode as a full wallet reload, so only
		// the page parameter differs.
		params.put("page", page_index);
		params.put("act", "myWallet");
		params.put("usercode", Constant.getUserCode(context));
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(HttpOperataion.URL_TITLE, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The bytes are decoded with the platform default charset.
						String s = new String(responseBody);
						JSONOperataion.getHttpMessage(s, context);
						// Only result code "200" updates the list; any other code stops after
						// getHttpMessage and leaves the refresh state as it is.
						if (JSONOperataion.getResultCode(s).equals("200")) {
							myWelletInfo = JSONOperataion.GetMyWallet(JSONOperataion.getResultData(s));
							// The reply is parsed a second time here; only its coupon list is
							// passed on.
							initViewData(JSONOperataion.GetMyWallet(JSONOperataion.getResultData(s)).getCouponInfos(),countInfo);
							Log.i("jam", "-----------------------goodsList-----sw---------------------" + list.size());
							handler.sendEmptyMessage(0);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						handler.sendEmptyMessage(0);
						dismisBaseDialog();
						MyToast.makeText(context, "网络异常请稍后再试");
					}
				});

	}

	/** 填充视图数据的方法 */
	private void initViewData(List<CouponInfo> couponInfoList,ResultCountInfo resultCountInfo) {
		// Example: curr_page "1" gives page_index 1 and a fresh adapter over the field list;
		// curr_page "2" with page_count "3" appends, then page_index becomes 3. A null curr_page
		// keeps page_index unchanged.
		if (resultCountInfo.getCurr_page() != null) {
			page_index = Integer.valueOf(resultCountInfo.getCurr_page());
		}
		if (page_index == 1) {
			adapter = new CouponAdapter(list, context);
			coupon_list.setAdapter(adapter);
		} else {
			// Appending needs an adapter built earlier by setData or a page-1 reply.
			adapter.addAll(couponInfoList);
		}
		if (resultCountInfo.getCurr_page() != null && page_index <Integer.valueOf(resultCountInfo.getPage_count())) {
			page_index++;
		}
	}

}
