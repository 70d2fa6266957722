/*
 * Shows the wallet's points entries in a pull-to-refresh list, with the list passed in through
 * setIntegraData. A header pull ends the refresh state at once via the handler, then hands a
 * myWallet reload with the user code to the hosting MyWelletActivity. Footer pulls are disabled.
 * getAddPageIntegralData asks the same endpoint for page page_index and feeds the points list of
 * the reply to initViewData, which rebuilds the adapter for page 1 and appends otherwise.
 */
package fragment;

import activity.MyWelletActivity;

import adapter.IntegralAdapter;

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

import info.IntegralInfo;
import info.MyWelletInfo;
import info.ResultCountInfo;

import java.util.List;

import view.MyToast;
import view.PullToRefreshView;

public class IntegralFragment extends BaseFragment {
	/**
	 * Page to ask for next; initViewData resets it from the reply's curr_page and adds one while
	 * it is still under page_count.
	 */
	private int page_index = 2;
	private List<IntegralInfo> list;
	private IntegralAdapter adapter;
	private ResultCountInfo countInfo;
	private MyWelletInfo myWelletInfo;
	private ListView integral_list;
	private PullToRefreshView integral_refresh;
	
	/**
	 * Needs integral_list from initControl; calling this before the view is set up throws a
	 * NullPointerException.
	 */
	public void setIntegraData(List<IntegralInfo> list) {
		// 设置数据的方法
		this.list = list;
		adapter = new IntegralAdapter(list, context);
		integral_list.setAdapter(adapter);
	}
	
	@Override
	protected int getLayoutID() {
		return R.layout.fragment_integral;
	}

	@Override
	protected void initTopbar() {
		
	}

	@Override
	protected void initControl() {
		integral_list = (ListView) findViewById(R.id.integral_list);
		integral_refresh = (PullToRefreshView) findViewById(R.id.integral_refresh);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void setListener() {
		integral_refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The spinner is closed right away, before the reload is requested, not when data
				// returns.
				handler.sendEmptyMessage(0);
				// The host activity must be MyWelletActivity, or the cast throws a
				// ClassCastException.
				RequestParams params = new RequestParams();
				params.put("act", "myWallet");
				params.put("usercode", Constant.getUserCode(context));
				((MyWelletActivity) getActivity()).GetData(params);
				
			}
		});
		// With footer refresh off, nothing in this fragment triggers a page load by pulling up.
		integral_refresh.setIsFooterRefresh(false);
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/** 点击加载更多的方法 */

	private void getAddPageIntegralData() {
		RequestParams params = new RequestParams();
		// Only page differs from a full wallet reload; act and usercode are the same.
		params.put("page", page_index);
		params.put("act", "myWallet");
		params.put("usercode", Constant.getUserCode(context));
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(HttpOperataion.URL_TITLE, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Decoded with the platform default charset.
						String s = new String(responseBody);
						JSONOperataion.getHttpMessage(s, context);
						// Any code other than "200" only goes through getHttpMessage and leaves
						// the refresh state untouched.
						if (JSONOperataion.getResultCode(s).equals("200")) {
							myWelletInfo = JSONOperataion.GetMyWallet(JSONOperataion.getResultData(s));
							// A second parse of the same reply; only its points list is handed on.
							initViewData(JSONOperataion.GetMyWallet(JSONOperataion.getResultData(s)).getIntegralInfos(),countInfo);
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
	/**
	 * Message 0 ends both refresh states on the looper of the thread that created the fragment.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				integral_refresh.onHeaderRefreshComplete();
				integral_refresh.onFooterRefreshComplete();
				break;

			}
			super.handleMessage(msg);
		};
	};

	/** 填充视图数据的方法 */
	private void initViewData(List<IntegralInfo> integralInfoList,ResultCountInfo resultCountInfo) {
		// Example: curr_page "1" sets page_index 1 and builds a new adapter on the field list;
		// curr_page "3" with page_count "5" appends and then moves page_index to 4. When curr_page
		// is null, page_index is left as it was.
		if (resultCountInfo.getCurr_page() != null) {
			page_index = Integer.valueOf(resultCountInfo.getCurr_page());
		}
		if (page_index == 1) {
			adapter = new IntegralAdapter(list, context);
			integral_list.setAdapter(adapter);
		} else {
			// Relies on an adapter already set by setIntegraData or an earlier page-1 reply.
			adapter.addAll(integralInfoList);
		}
		if (resultCountInfo.getCurr_page() != null && page_index <Integer.valueOf(resultCountInfo.getPage_count())) {
			page_index++;
		}
	}

}
