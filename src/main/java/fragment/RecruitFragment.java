/*
 * Shows a list of recruitment posts fetched from the server under act=getRecruit and type=1. It
 * supports pull-down reload, pull-up paging, keyword search and a button for posting a new entry.
 * Every fresh load goes through getData, which replaces list and binds a new RecruitAdapter, while
 * getAddPageRecruitData appends a page to that same list. page_index links the two: getData sets
 * it back to 2 and each non-empty appended page raises it by one. Both request paths post message
 * 0 to handler on success and on failure, which stops the footer and header spinners.
 */
package fragment;

import activity.LoginActivity;
import activity.RecruitDetailsActivity;
import activity.RecruitWantActivity;

import adapter.RecruitAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseFragment;

import com.hczx.shadow.gongji.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import http.HttpOperataion;
import http.JSONOperataion;

import info.RecruitInfo;
import info.ResultCountInfo;

import java.util.ArrayList;
import java.util.List;

import view.MyToast;
import view.PullToRefreshView;

public class RecruitFragment extends BaseFragment {

	private ListView recruit_list;
	private PullToRefreshView recruit_more;
	private TextView recruit_want;
	private RecruitAdapter adapter;
	/**
	 * Search mode recorded by GetSearchData, with 0 meaning no search. Only the value 8 makes the
	 * header and footer listeners resend SearchWhat as keywords, so a search started with any
	 * other Num loses its filter on the next refresh or page.
	 */
	private int SearchNum = 0;
	/**
	 * The next page the footer asks for. It is 1 until a list arrives; the first load sends no
	 * "page", so each new list from getData sets it to 2, and it moves up only when a page brings
	 * results.
	 */
	private int page_index = 1;
	private String SearchWhat;
	private List<RecruitInfo> list = new ArrayList<RecruitInfo>();
	private ResultCountInfo countInfo;
	/**
	 * Runs a keyword search as a fresh first page through getData and records What and Num for
	 * later requests. For example, GetSearchData("x", 8) makes a later pull-up send keywords=x
	 * together with the page number. Num 3 shows the filtered first result, but later pages and
	 * refreshes go out without keywords.
	 */
	public void GetSearchData(String What, int Num) {
		SearchNum = Num;
		SearchWhat = What;
		RequestParams params = new RequestParams();
		params.put("act", "getRecruit");
		params.put("type", "1");
		params.put("keywords", What);
		getData(params);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.fragment_recruit;
	}

	@Override
	protected void initTopbar() {

	}

	@Override
	protected void initControl() {
		recruit_list = (ListView) findViewById(R.id.recruit_list);
		recruit_want = (TextView) findViewById(R.id.recruit_want);
		recruit_more = (PullToRefreshView) findViewById(R.id.recruit_more);

	}

	@Override
	protected void initData() {
		// The dialog opened here is closed by getData's success or failure callback.
		showBaseDialog();
		RequestParams params = new RequestParams();
		params.put("act", "getRecruit");
		params.put("type", "1");
		getData(params);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void setListener() {
		recruit_want.setOnClickListener(this);
		recruit_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), RecruitDetailsActivity.class);
				// RecruitInfo is Serializable, so it goes as a Serializable extra. position indexes
				// the list from the last replace or append, which is the list the adapter shows.
				intent.putExtra("Recruit", list.get(position));
				startActivity(intent);
				Constant.getON(context);
			}
		});

		// 底部去加载更多
		recruit_more.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				RequestParams params = new RequestParams();
				if (SearchNum != 0) {
					if (SearchNum == 8) {
						params.put("keywords", SearchWhat);
					}
				}
				// getAddPageRecruitData raises page_index only when the page brings results, so an
				// empty page is asked for again on the next pull-up.
				params.put("page", page_index);
				params.put("act", "getRecruit");
				params.put("type", "1");
				getAddPageRecruitData(params);
			}
		});

		// 顶部刷新数据
		recruit_more.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Resets paging at once, so a pull-up made before this reload answers asks for
				// page 2; getData sets the same value again on success.
				page_index = 2;
				RequestParams params = new RequestParams();
				if (SearchNum != 0) {
					if (SearchNum == 8) {
						params.put("keywords", SearchWhat);
					}
				}
				params.put("act", "getRecruit");
				params.put("type", "1");
				getData(params);

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recruit_want:
			// 想招聘
			Intent intent = new Intent();
			// Login state comes from the login_sp preferences. Any value other than login_on,
			// including the login_off default when nothing is stored, opens LoginActivity and
			// finishes the host activity instead of the posting form.
			SharedPreferences preferences_login = context
					.getSharedPreferences("login_sp",
							Context.MODE_PRIVATE);
			String login_state = preferences_login.getString(
					"login_state", "login_off");
			if (login_state.equals("login_on")) {
				intent.setClass(getActivity(), RecruitWantActivity.class);
				// Request code 1; onActivityResult reloads the list when this form returns
				// RESULT_OK with finish set to 10.
				startActivityForResult(intent, 1);
				Constant.getON(context);
			} else {
				context.startActivity(new Intent(context,
						LoginActivity.class));
				getActivity().finish();
				Constant.getON(context);
			}
			break;
		}
	}

	/**
	 * Posts params to URL_TITLE. On result code 200 it replaces list with the parsed posts and
	 * binds a new RecruitAdapter, so appended pages are dropped and paging restarts at 2. Code 110
	 * shows the server's message, and other codes leave the list unchanged. The base dialog and
	 * the spinners are closed on both success and failure.
	 */
	public void getData(RequestParams params) {
		Log.i("shadowX",HttpOperataion.URL_TITLE+"&"+params);
		AsyncHttpClient client = new AsyncHttpClient();

		client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				// The body is decoded with the platform's default charset.
				String res = new String(responseBody);
				Log.i("shadowX", "招聘" + res);
				dismisBaseDialog();
				handler.sendEmptyMessage(0);
				if (JSONOperataion.getResultCode(res).equals("200")) {

					list = JSONOperataion.getRecruit(JSONOperataion.getResultArrayData(res));
					page_index = 2;
					adapter = new RecruitAdapter(list, context);
					recruit_list.setAdapter(adapter);
				} else if (JSONOperataion.getResultCode(res).equals("110")) {
					MyToast.makeText(context,
							JSONOperataion.getResultMessage(res));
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
	 * 加载更多招聘信息
	 */
	private void getAddPageRecruitData(RequestParams params) {
		// Fetches one further page with a GET request. On code 200 the result is tested for
		// emptiness with getRecruitJob but appended with getRecruit. A non-empty page is added to
		// list, a new adapter is bound over the whole list, and page_index moves on. An empty page
		// only shows the no-more toast and leaves page_index where it was.
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String s = new String(responseBody);
				JSONOperataion.getHttpMessage(s, context);
				if (JSONOperataion.getResultCode(s).equals("200")) {
					if (JSONOperataion.getRecruitJob(JSONOperataion.getResultArrayData(s)).size()==0){
						MyToast.makeText(context, "没有更多啦");
					}else{
						list.addAll(JSONOperataion.getRecruit(JSONOperataion.getResultArrayData(s)));
						adapter = new RecruitAdapter(list, context);
						recruit_list.setAdapter(adapter);
						page_index++;
					}
					Log.i("jam",
							"-----------------------goodsList-----sw---------------------"
									+ list.size());
				}
				// Sent for every response that arrives, whatever its result code, so the pull-up
				// spinner stops.
				handler.sendEmptyMessage(0);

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
	 * 加入视图数据
	 */
	private void initViewData(List<RecruitInfo> recruitInfoList,
							  ResultCountInfo resultCountInfo) {
		Log.i("jam",
				page_index + "-----------------"
						+ resultCountInfo.getPage_count());
		if (resultCountInfo.getCurr_page() != null)
			page_index = Integer.valueOf(resultCountInfo.getCurr_page());
		if (page_index == 1) {
			adapter = new RecruitAdapter(list, context);
			recruit_list.setAdapter(adapter);
		} else if (page_index > (Integer.valueOf(resultCountInfo
                .getPage_count()))) {
			MyToast.makeText(context, "没有更多啦");
		} else if (page_index <= (Integer.valueOf(resultCountInfo
                .getPage_count()))) {

			if (page_index == (Integer.valueOf(resultCountInfo.getPage_count()))) {

				adapter.addAll(recruitInfoList);
				page_index = Integer.valueOf(resultCountInfo
                        .getPage_count()) + 10;
			} else {
				adapter.addAll(recruitInfoList);

			}
		}
		if (resultCountInfo.getCurr_page() != null)
			if (page_index < Integer.valueOf(resultCountInfo
                    .getPage_count()))
				page_index++;
	}

	/**
	 * One handler serves both gestures, so message 0 stops the footer and the header spinner
	 * together, whichever one started the request.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					recruit_more.onFooterRefreshComplete();
					recruit_more.onHeaderRefreshComplete();
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With RESULT_OK and finish set to 10, the list reloads from page one without keywords,
		// even if a search was active before.
		if (resultCode == Activity.RESULT_OK) {
			showBaseDialog();
			String add = data.getStringExtra("finish");
			if (add != null && add.equals("10")) {
				RequestParams params = new RequestParams();
				params.put("act", "getRecruit");
				params.put("type", "1");
				getData(params);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
