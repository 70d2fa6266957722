/*
 * Shows the forum post list, loading the first page on every resume and on pull-down, and adding
 * later pages on pull-up. GetData replaces the shared list and adapter, while
 * getAddPageTechnologyData passes each new page to initViewData, which appends to that adapter and
 * moves page_index on. Both requests post message 0 to the handler so that the pull-to-refresh
 * spinners stop whatever the outcome. A tapped row opens CardContextActivity with its bbs id, and
 * the post button opens PostActivity only for a logged-in user.
 */
package activity;

import adapter.TechnologyOneAdapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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

import info.ResultCountInfo;
import info.TechnologyOneInfo;

import java.util.List;

import view.MyToast;
import view.PullToRefreshView;

public class TechnologyActivity extends BaseActivity {
	private TextView tb_topLeft, tb_topTitle, tb_topRight;
	private ListView technology_noe;
	private List<TechnologyOneInfo> list;
	private TechnologyOneAdapter adapter;
	private PullToRefreshView technology_refresh;
	/**
	 * Page number the next pull-up request sends. The first load sends no page, so paging starts
	 * from 2, and GetData resets it to 2 on every full reload.
	 */
	private int page_index = 2;
	/**
	 * Paging details from the most recent load-more reply; initViewData reads the current page and
	 * the page count from it.
	 */
	private ResultCountInfo countInfo;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_technology;
	}

	@Override
	protected void initTopbar() {

		tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
		tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
		tb_topRight = (TextView) findViewById(R.id.tb_topRight);
		setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
		tb_topTitle.setText("技术交流");
		tb_topRight.setText("发帖");
	}

	@Override
	protected void initControl() {
		technology_noe = (ListView) findViewById(R.id.technology_noe);
		technology_refresh = (PullToRefreshView) findViewById(R.id.technology_refresh);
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
		tb_topRight.setOnClickListener(this);
		technology_noe.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.setClass(context, CardContextActivity.class);
				// Reads the row's entry from the list field that the last GetData success stored.
				intent.putExtra("bbsid", list.get(position).getBbs_id());
				startActivity(intent);
				Constant.getON(context);
			}
		});
		technology_refresh
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// Until a first list has loaded there is none to add a page to.
						if (adapter == null) {
							handler.sendEmptyMessage(0);
							return;
						}
						getAddPageTechnologyData();
					}
				});
		technology_refresh
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						// Pull-down always reloads from the start, dropping any pages that were
						// added.
						GetData();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tb_topLeft:
			finish();
			Constant.getOFF(context);
			break;
		case R.id.tb_topRight:
			Intent intent = new Intent();
			// The user counts as logged in only when the stored login_state is exactly "login_on";
			// a missing value falls back to "login_off".
			if (context
					.getSharedPreferences("login_sp", MODE_PRIVATE)
					.getString("login_state", "login_off")
					.equals("login_on")) {
				intent.setClass(context, PostActivity.class);
				// Request code 1; onActivityResult reloads only when PostActivity returns
				// RESULT_OK with "over" set to "11".
				startActivityForResult(intent, 1);
				Constant.getON(context);
			} else {
				// Not logged in, so the login screen opens and this screen closes instead of
				// staying under it.
				context.startActivity(new Intent(context, LoginActivity.class));
				finish();
				Constant.getON(context);
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so coming back from a post or a login always
		// reloads page one.
		showBaseDialog();
		GetData();
	}

	public void GetData() {
		page_index = 2;
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("act", "getBbs");
		client.post(HttpOperataion.URL_TITLE, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] body) {
						String res = new String(body);
						Log.i("shadowX", res);
						// The spinners stop before the result code is checked, so a 110 or any
						// other code never leaves the list stuck refreshing.
						handler.sendEmptyMessage(0);
						dismisBaseDialog();
						// Code 200 replaces the list and builds a new adapter, 110 shows the
						// server's message, and any other code changes nothing.
						if (JSONOperataion.getResultCode(res).equals("200")) {
							list = JSONOperataion.getInvitation(JSONOperataion
									.getResultArrayData(res));
							adapter = new TechnologyOneAdapter(list, context);
							technology_noe.setAdapter(adapter);
						} else if (JSONOperataion.getResultCode(res).equals(
								"110")) {
							MyToast.makeText(context, JSONOperataion
									.getResultMessage(res));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] body,
							Throwable error) {
						myDialog.dismiss();
						handler.sendEmptyMessage(0);
						MyToast.makeText(context, "网络异常请稍后再试");
					}
				});
	}

	/**
	 * 加载更多数据
	 */
	private void getAddPageTechnologyData() {
		RequestParams params = new RequestParams();
		// page_index is already the page after the last one added, because initViewData advanced
		// it.
		params.put("page", page_index);
		params.put("act", "getBbs");
		AsyncHttpClient client = new AsyncHttpClient();

		client.get(HttpOperataion.URL_TITLE, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String s = new String(responseBody);
						handler.sendEmptyMessage(0);
						JSONOperataion.getHttpMessage(s, context);
						if (JSONOperataion.getResultCode(s).equals("200")) {
							countInfo = JSONOperataion.getResultCount(s);
							initViewData(JSONOperataion
									.getInvitation(JSONOperataion
											.getResultArrayData(s)),
									countInfo);
							Log.i("jam",
									"-----------------------goodsList-----sw---------------------"
											+ list.size());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						handler.sendEmptyMessage(0);
						dismisBaseDialog();
						MyToast.makeText(context, "网络异常请稍后再试");
					}
				});
	}

	private void initViewData(List<TechnologyOneInfo> technologyOneInfoList,
			ResultCountInfo resultCountInfo) {
		Log.i("jam", page_index + "-----------------"
				+ resultCountInfo.getPage_count());

		// When the reply names its current page, that value replaces page_index; otherwise the
		// page that was requested stays in place.
		if (resultCountInfo.getCurr_page() != null) {
			page_index = Integer.valueOf(resultCountInfo.getCurr_page());
		}
		// Page 1 rebuilds the adapter from the list field that GetData stored, not from the page
		// that just arrived.
		if (page_index == 1) {
			adapter = new TechnologyOneAdapter(list, context);
			technology_noe.setAdapter(adapter);
		} else if (page_index > Integer.valueOf(resultCountInfo.getPage_count())) {
			MyToast.makeText(context, "没有更多啦");
		} else if (page_index <= Integer.valueOf(resultCountInfo.getPage_count())) {
			// On the last page the index jumps past the count. For example, with a count of 3,
			// page 3 is added and the index becomes 13, so the next pull-up shows "no more".
			if (page_index == Integer.valueOf(resultCountInfo.getPage_count())) {
				adapter.addAll(technologyOneInfoList);
				page_index = Integer.valueOf(resultCountInfo.getPage_count()) + 10;
			} else {
				adapter.addAll(technologyOneInfoList);
			}
		}

		// Moves on only while below the page count. For example, with current page 2 of 3 the next
		// request asks for page 3.
		if (resultCountInfo.getCurr_page() != null
				&& page_index < Integer.valueOf(resultCountInfo.getPage_count())) {
			page_index++;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled post changes nothing. On RESULT_OK the dialog is shown, and the list reloads
		// only for "over" equal to "11".
		if (resultCode == RESULT_OK) {
			showBaseDialog();
			String add = data.getStringExtra("over");
			if (add != null && add.equals("11")) {
				GetData();
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Message 0 is the only message handled; it ends both the header and footer refresh, because
	 * either one may be running.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				technology_refresh.onFooterRefreshComplete();
				technology_refresh.onHeaderRefreshComplete();
				break;
			}
			super.handleMessage(msg);
		}

	};

}
