/*
 * Lists the user's message conversations, with pull-down refresh and pull-up paging. initData and
 * the header refresh post act=getMessage without a page through GetChatData, which replaces the
 * list and the adapter. The footer refresh GETs the page held in page_index through
 * getAddPageChatData. It hands the items and the count info to initViewData, which appends them
 * and moves page_index on. Every response, success or failure, sends message 0 to the handler so
 * both refresh indicators stop. Tapping a row opens ChatDetailsActivity with that row's to_id.
 */
package activity;

import adapter.ChatAdapter;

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

import info.ChatInfo;
import info.ResultCountInfo;

import java.util.List;

import view.MyToast;
import view.PullToRefreshView;

/**
 * 消息
 */
public class ChatActivity extends BaseActivity{
	private TextView tb_topLeft;
	private TextView tb_topTitle;
	private PullToRefreshView chat_refresh;
	private ListView chat_list;
	private List<ChatInfo> list;
	private ChatAdapter adapter;
	String to_id;
	/**
	 * Paging info from the latest successful pull-up response.
	 */
	private ResultCountInfo countInfo;
	/**
	 * initData and the pull-down refresh send no page parameter, so the first pull-up load asks
	 * for page 2. Each new list from GetChatData starts it again.
	 */
	private int page_index = 2;
	/**
	 * Message 0 ends both the header and the footer refresh; each HTTP callback sends it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				chat_refresh.onHeaderRefreshComplete();
				chat_refresh.onFooterRefreshComplete();
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	protected int getLayoutId() {
		return R.layout.activity_chat;
	}

	@Override
	protected void initTopbar() {
		tb_topLeft=(TextView) findViewById(R.id.tb_topLeft);
		tb_topTitle=(TextView) findViewById(R.id.tb_topTitle);
		super.setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
		tb_topTitle.setText("消息");
	}

	@Override
	protected void initControl() {
		chat_list=(ListView) findViewById(R.id.chat_list);
		chat_refresh=(PullToRefreshView) findViewById(R.id.chat_refresh);
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		showBaseDialog();
		RequestParams params = new RequestParams();
		params.put("act", "getMessage");
		params.put("usercode", Constant.getUserCode(context));
		GetChatData(params);
	}

	@Override
	protected void setListener() {
		tb_topLeft.setOnClickListener(this);
		chat_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.setClass(context, ChatDetailsActivity.class);
				// The row is read from list, which GetChatData fills.
				intent.putExtra("to_id", list.get(position).getTo_id());
				startActivity(intent);
				Constant.getON(context);
			}
		});
		chat_refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				getAddPageChatData();
			}
		});
		chat_refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				RequestParams params = new RequestParams();
				params.put("act", "getMessage");
				params.put("usercode", Constant.getUserCode(context));
				GetChatData(params);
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
		}
	}
	/**
	 * 获取聊天数据
	 * @param params
	 */
	public void GetChatData(RequestParams params){
		// The reset happens when the request is sent, so it applies even if the request later
		// fails.
		page_index = 2;
		AsyncHttpClient client=new AsyncHttpClient();
		client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String res=new String(responseBody);
				dismisBaseDialog();
				handler.sendEmptyMessage(0);
				Log.i("shadowX", "聊天"+res);
				if(JSONOperataion.getResultCode(res).equals("200")){
					// If the array data is null, the previous list and adapter stay on screen.
					if(JSONOperataion.getResultArrayData(res)!=null){
						list=JSONOperataion.GetChatData(JSONOperataion.getResultArrayData(res));
						adapter=new ChatAdapter(list,context);
						chat_list.setAdapter(adapter);
					}
				}else if(JSONOperataion.getResultCode(res).equals("110")){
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
	
	private void getAddPageChatData() {
		RequestParams params = new RequestParams();
		// Right after a fresh load this sends page 2.
		params.put("page", page_index);
		params.put("act", "getMessage");
		params.put("usercode", Constant.getUserCode(context));
		AsyncHttpClient client = new AsyncHttpClient();
		// This uses GET, while the first-page requests use POST.
		client.get(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String s = new String(responseBody);
				handler.sendEmptyMessage(0);
				JSONOperataion.getHttpMessage(s, context);
				if (JSONOperataion.getResultCode(s).equals("200")) {
					// The count info from the same response decides in initViewData whether items
					// are appended.
					countInfo = JSONOperataion.getResultCount(s);
					initViewData(JSONOperataion.GetChatData(JSONOperataion.getResultArrayData(s)),countInfo);
					Log.d("ssss", countInfo.toString());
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
	private void initViewData(List<ChatInfo> chatInfoList,
			ResultCountInfo resultCountInfo) {
		// When curr_page is present, the server's value replaces the local counter. When it is
		// null, page_index keeps the value that was requested.
		if(resultCountInfo.getCurr_page()!=null){
			page_index = Integer.valueOf(resultCountInfo.getCurr_page());
		}
		// Page 1 rebuilds the adapter from the whole list. Any later page up to the page count only
		// appends the new items.
		if (page_index == 1) {
			adapter = new ChatAdapter(list,context);
			chat_list.setAdapter(adapter);
		} else if (page_index > Integer.valueOf(resultCountInfo.getPage_count())) {
			MyToast.makeText(context, "没有更多啦");
		} else {
			// Appends the new page to the current adapter, which a successful GetChatData must
			// have created first.
			adapter.addAll(chatInfoList);
		}
		if(resultCountInfo.getCurr_page()!=null){
			// page_index advances up to one past the page count, e.g. curr_page "2" of "5" sets it
			// to 3. After the last page another pull-up asks for the page past it, which only
			// answers "没有更多啦".
			if (page_index <= Integer.valueOf(resultCountInfo.getPage_count())) {
				page_index++;
			}
		}
	}
}
