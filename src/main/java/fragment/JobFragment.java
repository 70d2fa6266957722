/*
 * Loads recruitment listings (act=getRecruit) into a pull-to-refresh list, opens a detail screen
 * for a tapped row, and sends a logged-in user to a job-want screen. getData posts the request
 * and, on code 200, replaces list and adapter and sets page_index to 2. getAddPageJobData fetches
 * page page_index with GET and grows the same list, moving page_index on only when the page had
 * rows. GetSearchData stores a keyword and a search number; later pulls resend the keyword only
 * when that number is 8. Every reply and failure sends message 0 to the handler to end the refresh
 * animations.
 */
package fragment;

import activity.JobDetailsActivity;
import activity.JobWantActivity;
import activity.LoginActivity;

import adapter.JobAdapter;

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

import info.JobInfo;
import info.ResultCountInfo;

import java.util.ArrayList;
import java.util.List;

import view.MyToast;
import view.PullToRefreshView;

public class JobFragment extends BaseFragment {
	private ListView job_list;
	private JobAdapter adapter;
	private TextView job_want;
	private List<JobInfo> list = new ArrayList<JobInfo>();
	private PullToRefreshView job_refresh;
	private ResultCountInfo countInfo;
	/**
	 * This is the next page for a footer pull. It is 1 until a list arrives; the first load shows
	 * page 1, so each new list from getData sets it to 2.
	 */
	private int page_index = 1;
	
	
	/**
	 * Message 0 closes both footer and header refresh; it is sent from every response path of
	 * getData and getAddPageJobData.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				job_refresh.onFooterRefreshComplete();
				job_refresh.onHeaderRefreshComplete();
				break;

			}
			super.handleMessage(msg);
		};
	};
	/**
	 * Last search keyword and its number; SearchNum stays 0 until GetSearchData is called.
	 */
	private String SearchWhat;
	private int SearchNum = 0;
	/**
	 * Sends the keyword once through getData without a page parameter; on success page_index
	 * becomes 2, so a later footer pull asks for page 2 with the keyword only if num was 8.
	 */
	public void GetSearchData(String s,int num) {
		SearchNum = num;
		SearchWhat = s;
		RequestParams params = new RequestParams();
		params.put("act", "getRecruit");
		params.put("keywords", s);
		getData(params);
		
	}

	@Override
	protected int getLayoutID() {
		return R.layout.fragment_job;
	}

	@Override
	protected void initTopbar() {
		
	}

	@Override
	protected void initControl() {
		job_list = (ListView) findViewById(R.id.job_list);
		job_want = (TextView) findViewById(R.id.job_want);
		job_refresh = (PullToRefreshView) findViewById(R.id.job_refresh);
	}

	@Override
	protected void initData() {
		// The dialog shown here is dismissed in both getData callbacks.
		showBaseDialog();
		RequestParams params = new RequestParams();
		params.put("act", "getRecruit");
		getData(params);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void setListener() {
		
		job_want.setOnClickListener(this);
		
		job_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), JobDetailsActivity.class);
				// position indexes list directly, so list must match what the adapter shows. Both
				// are replaced together in getData and extended together in getAddPageJobData.
				intent.putExtra("JobDetails", list.get(position));
				startActivity(intent);
				Constant.getON(context);
			}
		});
		
		job_refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				RequestParams params = new RequestParams();
				// Only number 8 carries the keyword into the next page; any other number pages
				// through the unfiltered list.
				if (SearchNum != 0 && SearchNum == 8) {
					params.put("keywords", SearchWhat);
				}
				params.put("page", page_index);
				params.put("act", "getRecruit");
				getAddPageJobData(params);
			}
		});
		job_refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				RequestParams params = new RequestParams();
				// Set before the request, so the next footer pull asks for page 2 even if this
				// refresh fails.
				page_index = 2;
				if (SearchNum != 0 && SearchNum == 8) {
					params.put("keywords", SearchWhat);
				}
				
				params.put("act", "getRecruit");
				getData(params);
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.job_want:
			// A missing key reads as "login_off"; anything but "login_on" opens LoginActivity and
			// finishes the host activity.
			SharedPreferences spf = context.getSharedPreferences("login_sp",Context.MODE_PRIVATE);
			String LoginSf = spf.getString("login_state", "login_off");
			if (LoginSf.equals("login_on")) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), JobWantActivity.class);
				// Request code 1; the outcome is handled in onActivityResult.
				startActivityForResult(intent, 1);
				Constant.getON(context);
			} else {
				context.startActivity(new Intent(context,LoginActivity.class));
				getActivity().finish();
				Constant.getON(context);
			}
			
			break;

		default:
			break;
		}
	}
	/** 获取网络数据 */
	public void getData(RequestParams params){
		AsyncHttpClient client = new AsyncHttpClient();
		// Result code 110 shows the server's message; other codes besides 200 only end the refresh
		// and the dialog.
		client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String res = new String(responseBody);
				// Refresh ends before the body is checked, so it also ends for error codes.
				handler.sendEmptyMessage(0);
				Log.i("shadowX", "job" + res);
				dismisBaseDialog();
				if (JSONOperataion.getResultCode(res).equals("200")) {
					list = JSONOperataion.getRecruitJob(JSONOperataion.getResultArrayData(res));
					page_index = 2;
					adapter = new JobAdapter(list,context);
					job_list.setAdapter(adapter);
				}else if (JSONOperataion.getResultCode(res).equals("110")) {
					MyToast.makeText(context, JSONOperataion.getResultMessage(res));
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
	/** 点击加载更多的方法 */

	private void getAddPageJobData(RequestParams params) {
		AsyncHttpClient client = new AsyncHttpClient();
		// Unlike getData this uses GET and extends list rather than replacing it.
		client.get(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String s = new String(responseBody);
							JSONOperataion.getHttpMessage(s, context);
							if (JSONOperataion.getResultCode(s).equals("200")) {
								// Only the page counts are stored; the paging here goes by whether
								// rows came back.
								countInfo = JSONOperataion.getResultCount(s);
								// An empty page shows the no-more toast and leaves page_index
								// unchanged, so the next pull asks for the same page again.
								if (JSONOperataion.getRecruitJob(JSONOperataion.getResultArrayData(s)).size() != 0) {
									list.addAll(JSONOperataion.getRecruitJob(JSONOperataion.getResultArrayData(s)));
									// A new adapter over the grown list keeps the list and the
									// adapter showing the same rows.
									adapter = new JobAdapter(list, context);
									job_list.setAdapter(adapter);
									page_index++;
								}else{
									MyToast.makeText(context, "没有更多啦");
								}
								
								Log.i("jam","-----------------------goodsList-----sw---------------------" + list.size());
							}
							// Reached for every reply code, so the footer spinner always stops.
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
	 * Example with page_count "3": curr_page "2" appends and moves page_index to 3; curr_page "3"
	 * appends and sets page_index to 13, so no increment follows, and a later reply with null
	 * curr_page keeps 13 and shows the no-more toast.
	 */
	private void initViewData(List<JobInfo> jobinfoList,	ResultCountInfo resultCountInfo) {
		Log.i("jam", page_index + "-----------------"
				+ resultCountInfo.getPage_count());
		if (resultCountInfo.getCurr_page() != null) {
			page_index = Integer.valueOf(resultCountInfo.getCurr_page());
		}
		if (page_index == 1) {
			adapter = new JobAdapter(list, context);
			job_list.setAdapter(adapter);
		} else if (page_index > Integer.valueOf(resultCountInfo.getPage_count())) {
			MyToast.makeText(context, "没有更多啦");
		} else if (page_index <= Integer.valueOf(resultCountInfo.getPage_count())) {
			if (page_index == Integer.valueOf(resultCountInfo.getPage_count())) {
				adapter.addAll(jobinfoList);
				page_index = Integer.valueOf(resultCountInfo.getPage_count()) + 10;
			} else {
				adapter.addAll(jobinfoList);
			}
		}
		if (resultCountInfo.getCurr_page() != null	&& page_index < Integer.valueOf(resultCountInfo.getPage_count())) {
			page_index++;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Shows the dialog, then reloads the whole list only when the returned "finish" extra is
		// "11".
		if (resultCode == Activity.RESULT_OK) {
			showBaseDialog();
			String add = data.getStringExtra("finish");
			if (add != null && add.equals("11")) {
				RequestParams params = new RequestParams();
				params.put("act", "getRecruit");
				getData(params);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
