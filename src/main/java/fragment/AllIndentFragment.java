/*
 * Lists the user's orders for one status filter that a subclass supplies through getType. GetData
 * posts act=getOrder with that type and the user code. On result code 200 it parses an
 * OrderPageInfo with Gson and hands it to initDataView, which either shows the empty view or
 * builds a fresh OrderAdapter and expands every group. Order actions raised by the adapter come
 * back through doOrderOperation, which posts the adapter's parameters and reloads the list on
 * success. Pulling down the header reruns GetData, and handler message 0 stops the refresh
 * indicators after each response.
 */
package fragment;

import adapter.OrderAdapter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import base.BaseFragment;

import com.google.gson.Gson;
import com.hczx.shadow.gongji.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import http.HttpOperataion;
import http.JSONOperataion;

import info.OrderInfo;
import info.OrderPageInfo;
import info.ResultCountInfo;

import java.util.List;

import view.MyToast;
import view.PullToRefreshView;

public abstract class AllIndentFragment extends BaseFragment {
	private ExpandableListView my_order_list;
	private PullToRefreshView indert_refresh;
	private int page_index = 2;
	private RelativeLayout none_gone;
	private List<OrderInfo> orderInfos;
	private OrderPageInfo orderPageInfo;
	private OrderAdapter orderAdapter;
	/**
	 * Status filter values available to subclasses; GetData sends whatever getType returns as the
	 * type parameter.
	 */
	protected String[] type = { "all", "pending", "accepted", "shipped",
			"finished", "canceled" };
	/**
	 * Message 0 ends both the header and footer refresh indicators. Both callbacks of GetData and
	 * doOrderOperation post it, so the spinner stops whether the request succeeds or fails.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				indert_refresh.onHeaderRefreshComplete();
				indert_refresh.onFooterRefreshComplete();
				break;
			}
		}
	};
	private ResultCountInfo countInfo;

	@Override
	protected int getLayoutID() {
		return R.layout.fragment_all_indent;
	}

	@Override
	protected void initTopbar() {

	}

	@Override
	protected void initControl() {
		my_order_list = (ExpandableListView) findViewById(R.id.my_order_list);
		indert_refresh = (PullToRefreshView) findViewById(R.id.indert_refresh);
		none_gone = (RelativeLayout) findViewById(R.id.none_gone);
	}

	@Override
	protected void initData() {
		// The first load happens here, and the header pull listener reuses the same request.
		GetData();
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void setListener() {
		indert_refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				GetData();
			}
		});

		// Only the pull-down header triggers a reload, because GetData sends no page parameter and
		// receives the whole list at once.
		indert_refresh.setIsFooterRefresh(false);
	}

	/**
	 * Must run after each new orderAdapter is created, since the callback is held by that adapter
	 * instance and every successful load replaces it.
	 */
	private void initAdapterListener() {
		orderAdapter.setOrderCancle(new OrderAdapter.OrderOperation() {

			@Override
			public void orderDo(RequestParams r) {
				doOrderOperation(r);
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 获取数据
	 */
	private void GetData() {
		// The dialog shown here is dismissed in both the success and failure callbacks.
		showBaseDialog();
		RequestParams r = new RequestParams();
		r.put("type", getType());
		r.put("usercode", Constant.getUserCode(context));
		r.put("act", "getOrder");
		Log.i("shadowX", HttpOperataion.URL_TITLE + "&" + r);
		AsyncHttpClient mClient = new AsyncHttpClient();
		mClient.post(HttpOperataion.URL_TITLE, r,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

						// Decodes with the platform default charset.
						String s = new String(responseBody);
						Log.i("shadowX", s + "订1单");
						// Queued before parsing, so the refresh indicator still stops if the body
						// cannot be parsed.
						handler.sendEmptyMessage(0);
						dismisBaseDialog();
						JSONOperataion.getHttpMessage(s, context);

						// Only result code "200" updates the list; any other code leaves the
						// previous list on screen.
						if (JSONOperataion.getResultCode(s).equals("200")) {
							Gson gson = new Gson();
							orderPageInfo = gson.fromJson(s,
									OrderPageInfo.class);
							// Gson returns null for an empty body, so this guard avoids
							// dereferencing a null page.
							if (orderPageInfo != null) {
								initDataView(orderPageInfo);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						dismisBaseDialog();
						handler.sendEmptyMessage(0);
						MyToast.makeText(context, "网络异常请稍后再试");
					}
				});
	}

	/**
	 * 取消订单
	 * 
	 * @param r
	 */
	private void doOrderOperation(final RequestParams r) {
		// The params are built by OrderAdapter; this method only posts them, so the action and
		// order fields come from the adapter.
		showBaseDialog();
		Log.i("shadowX", "订单" + r);
		AsyncHttpClient mClient = new AsyncHttpClient();
		mClient.post(HttpOperataion.URL_TITLE, r,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

						String s = new String(responseBody);
						Log.i("shadowX", s + "订单");
						handler.sendEmptyMessage(0);
						dismisBaseDialog();

						// Status is read through getRetvalMsg here. "200" reloads the list, which
						// shows the dialog again, and toasts the server's retval text. "110" shows
						// a failure toast. Any other code shows nothing.
						if (JSONOperataion.getRetvalMsg(s).equals("200")) {
							GetData();
							String retval = JSONOperataion.getRetval(s);
							MyToast.makeText(context, retval);
						} else if (JSONOperataion.getRetvalMsg(s).equals("110")) {
							MyToast.makeText(context, "取消失败");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						dismisBaseDialog();
						handler.sendEmptyMessage(0);
						MyToast.makeText(context, "网络异常请稍后再试");
					}
				});
	}

	@SuppressWarnings("deprecation")
	private void initDataView(OrderPageInfo orderPageInfo) {
		orderInfos = orderPageInfo.getResultData();
		// A null or empty result hides the pull-to-refresh container and shows the none_gone
		// placeholder instead.
		if (orderInfos == null || orderInfos.size() <= 0) {
			indert_refresh.setVisibility(View.GONE);
			none_gone.setVisibility(View.VISIBLE);

		} else {
			none_gone.setVisibility(View.GONE);
			indert_refresh.setVisibility(View.VISIBLE);

			// The adapter is rebuilt on every load rather than updated in place, which is why the
			// listener is attached again right after.
			orderAdapter = new OrderAdapter(orderInfos, context);
			initAdapterListener();
			my_order_list.setAdapter(orderAdapter);
			initExpandeListView();
		}

	}

	/**
	 * ExpandableListView展开所有分组
	 */
	private void initExpandeListView() {
		// Expands every group so each order's child rows show without tapping.
		int groupCount = orderAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			my_order_list.expandGroup(i);
		}
	}

	protected abstract String getType();
}
