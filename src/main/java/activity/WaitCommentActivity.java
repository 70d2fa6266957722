/*
 * Lists orders that are waiting for a review. onResume shows the dialog and requests act
 * "evaluateGoods" with the user code, so the list reloads each time the screen returns to the
 * foreground; a header pull sends the same request. GetData parses a 200 response with Gson into
 * OrderResultInfo and replaces the adapter with its result data. A 110 response shows the server's
 * message, and every response sends message 0 to stop the refresh indicators.
 */
package activity;

import adapter.WaitCommentAdapter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;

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
import info.OrderResultInfo;
import info.ResultCountInfo;

import java.util.List;

import view.MyToast;
import view.PullToRefreshView;

public class WaitCommentActivity extends BaseActivity {

	private TextView tb_topLeft;
	private TextView tb_topTitle;
	private ListView wait_comment_list;
	private PullToRefreshView wait_comment_refresh;
	private WaitCommentAdapter adapter;
	private OrderResultInfo info;
	private ResultCountInfo countInfo;
	@SuppressWarnings("unused")
	private int page_index = 2;
	/**
	 * Posting through this Handler, created on the main looper, ends both refresh animations; only
	 * the header one can be active, since footer refresh is switched off.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				wait_comment_refresh.onFooterRefreshComplete();
				wait_comment_refresh.onHeaderRefreshComplete();

				break;

			}
			super.handleMessage(msg);
		};
	};
	private List<OrderInfo> resultData;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wait_comment;
	}

	@Override
	protected void initTopbar() {
		tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
		tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
		setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);

		tb_topTitle.setText("待评价");
	}

	@Override
	protected void initControl() {
		wait_comment_refresh = (PullToRefreshView) findViewById(R.id.wait_comment_refresh);
		wait_comment_list = (ListView) findViewById(R.id.wait_comment_list);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		tb_topLeft.setOnClickListener(this);
		wait_comment_refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				RequestParams params = new RequestParams();
				params.put("usercode", Constant.getUserCode(context));
				params.put("act", "evaluateGoods");
				GetData(params);
			}
		});
		// Turns off footer pulls, so the list is never paged and each load shows the whole server
		// result.
		wait_comment_refresh.setIsFooterRefresh(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tb_topLeft:
			finish();
			Constant.getOFF(context);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The dialog opened here is closed in both GetData callbacks; header pulls call GetData
		// without opening it.
		showBaseDialog();

		RequestParams params = new RequestParams();
		params.put("usercode", Constant.getUserCode(context));
		params.put("act", "evaluateGoods");
		GetData(params);
	}

	public void GetData(RequestParams params) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dismisBaseDialog();
				String msg = new String(responseBody);
				handler.sendEmptyMessage(0);
				Log.i("shadowX", msg + "评论列表");
				if (JSONOperataion.getResultCode(msg).equals("200")) {
					Gson gson = new Gson();
					// Gson maps the whole response text, not only its data part, onto
					// OrderResultInfo.
					info = gson.fromJson(msg, OrderResultInfo.class);
					if (info != null) {
						resultData = info.getResultData();
						initDataView(resultData);
					}
				} else if (JSONOperataion.getResultCode(msg).equals("110")) {
					MyToast.makeText(context, JSONOperataion.getResultMessage(msg));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismisBaseDialog();
				handler.sendEmptyMessage(0);
				MyToast.makeText(context, "网络异常请稍后再试");
			}
		});
	}

	/**
	 * A new adapter is built on each load, so the list shows only the latest result.
	 */
	private void initDataView(List<OrderInfo> resultData) {
		adapter = new WaitCommentAdapter(resultData, context);
		wait_comment_list.setAdapter(adapter);

	}

}
