/*
 * Shows a chat with one store: it loads the conversation for the to_id passed in the intent, sends
 * new messages, and loads further pages on swipe refresh. GetData fetches the list and replaces
 * the adapter. PostData sends a message and, on success, calls GetData to reload.
 * getAddPageChatData fetches page page_index and hands the result to initViewData, which appends
 * or rebuilds. These share to_id, parent_id, page_index, list and adapter, so sending and paging
 * rely on GetData having run first; each callback except a failed send posts message 0 to handler
 * to stop the refresh spinner.
 */
package activity;

import adapter.ChatDetailsAdapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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

import info.ChatDataInfo;
import info.ChatDetailsInfo;
import info.ResultCountInfo;

import java.util.List;

import view.MyToast;

public class ChatDetailsActivity extends BaseActivity {

    private TextView chat_details_ok;
    private EditText chat_details_edit;
    private ListView chat_details_list;
    private TextView tb_topLeft, tb_topTitle;
    private SwipeRefreshLayout chat_details_refresh;
    private ChatDetailsAdapter adapter;

    /**
     * The opening request sends no "page" parameter, so the first swipe refresh asks for page 2.
     * Each full load from GetData starts it again.
     */
    private int page_index = 2;

    private ResultCountInfo countInfo;
    /**
     * Set only by a successful GetData; the page-1 branch of initViewData also builds its adapter
     * from this field.
     */
    private List<ChatDetailsInfo> list;//聊天记录

    /**
     * Filled from the last successful GetData and null until then, which is why the send path adds
     * it only when present.
     */
    private String parent_id;
    private String to_id;
    private ChatDataInfo chatDataInfo;//详细聊天
    private ChatDetailsInfo info;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_details;
    }

    @Override
    protected void initTopbar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
    }

    @Override
    protected void initControl() {
        chat_details_list = (ListView) findViewById(R.id.chat_details_list);
        chat_details_edit = (EditText) findViewById(R.id.chat_details_edit);
        chat_details_ok = (TextView) findViewById(R.id.chat_details_ok);
        chat_details_refresh = (SwipeRefreshLayout) findViewById(R.id.chat_details_refresh);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The dialog shown here is dismissed in both GetData callbacks, whether the load succeeds
        // or fails.
        showBaseDialog();
        GetData();
    }

    @Override
    protected void setListener() {
        tb_topLeft.setOnClickListener(this);
        chat_details_ok.setOnClickListener(this);
        chat_details_refresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // A swipe loads page page_index instead of reloading; the spinner stays on
                        // until a callback posts message 0 to handler.
                        getAddPageChatData();

                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.chat_details_ok://发送
                // Built fresh per click; to_id was already read from the intent by GetData during
                // initData, before any click can arrive.
                RequestParams params = new RequestParams();
                params.put("usercode", Constant.getUserCode(context));
                params.put("act", "sendMessage");
                if (parent_id != null){
                    params.put("parent_id", parent_id);
                }
                params.put("to_id", to_id);
                params.put("content", chat_details_edit.getText().toString());

                PostData(params);

                break;
            case R.id.tb_topLeft:
                finish();
                Constant.getOFF(context);
                break;

        }
    }

    public void GetData() {

        // Paging restarts because this call replaces the whole list; a swipe after it asks for
        // page 2 again.
        page_index = 2;
        RequestParams params = new RequestParams();
        // to_id is read here, before any send or paging request. onClick and getAddPageChatData
        // reuse this value.
        to_id = getIntent().getStringExtra("to_id");
        params.put("act", "startMessage");
        params.put("to_id", to_id);
        params.put("usercode",  Constant.getUserCode(context));

        AsyncHttpClient client = new AsyncHttpClient();
        Log.i("shadowX", "" + params);
        // The callbacks run later, so the views they touch must already be bound by initTopbar and
        // initControl.
        client.get(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                dismisBaseDialog();
                handler.sendEmptyMessage(0);
                Log.i("shadowX", "聊天" + res);
                handler.sendEmptyMessage(0);
                // Only codes "200" and "110" are handled; any other code leaves the screen
                // unchanged and shows nothing.
                if (JSONOperataion.getResultCode(res).equals("200")) {
                    chatDataInfo = JSONOperataion.GetChatData(res);
                    tb_topTitle.setText("和" + chatDataInfo.getStore_name() + "的聊天中");
                    parent_id = chatDataInfo.getParent_id();
                    list = chatDataInfo.getList();
                    // A new adapter replaces the old one, so items appended by earlier swipes are
                    // dropped in favour of this fresh list.
                    adapter = new ChatDetailsAdapter(list, context);
                    chat_details_list.setAdapter(adapter);
                } else if (JSONOperataion.getResultCode(res).equals("110")) {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(res));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                handler.sendEmptyMessage(0);
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }

    /**
     * Sends one message by POST; it leaves page_index and the adapter to the GetData it calls on
     * success.
     */
    public void PostData(RequestParams params) {

        AsyncHttpClient client = new AsyncHttpClient();
        Log.i("shadowX", "聊天回复" + params);
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new  String(responseBody);
                handler.sendEmptyMessage(0);
                Log.i("shadowX", "聊天回复" + s);
                if (JSONOperataion.getResultCode(s).equals("200")) {
                    // The input is cleared only on "200", so the typed text stays in place after a
                    // failed or rejected send.
                    chat_details_edit.setText("");
                    GetData();
                } else if (JSONOperataion.getResultCode(s).equals("110")) {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(s));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }


    /**
     * Created as a field, so it binds to the Looper of the thread that constructs the activity;
     * its only job is clearing the swipe spinner on message 0.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    chat_details_refresh.setRefreshing(false);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Same act, to_id and usercode as GetData plus "page"; unlike GetData it neither resets
     * page_index nor replaces the adapter, leaving both to initViewData.
     */
    private void getAddPageChatData() {
        RequestParams params = new RequestParams();
        params.put("page", page_index);
        params.put("act", "startMessage");
        params.put("to_id", to_id);

        params.put("usercode",  Constant.getUserCode(context));

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String s = new String(responseBody);
                handler.sendEmptyMessage(0);
                JSONOperataion.getHttpMessage(s, context);
                if (JSONOperataion.getResultCode(s).equals("200")) {
                    countInfo = JSONOperataion.getResultCount(s);
                    // Only this page's items are passed on; countInfo supplies curr_page and
                    // page_count.
                    initViewData(JSONOperataion.GetChatData(s).getList(), countInfo);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                handler.sendEmptyMessage(0);
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }

    /**
     * The server's curr_page overrides the local counter. Page 1 rebuilds the adapter from the
     * whole list; any other page up to page_count appends only the new items. For example,
     * curr_page "2" with page_count "5" leaves page_index at 3 for the next swipe. With curr_page
     * "5" and page_count "5" it moves to 6, so later swipes only answer "没有更多啦".
     */
    private void initViewData(List<ChatDetailsInfo> chatDetailsInfoList, ResultCountInfo resultCountInfo) {

        // A null curr_page keeps the local counter and also skips the increment below, so the next
        // swipe asks for the same page again.
        if (resultCountInfo.getCurr_page() != null) {
            page_index = Integer.valueOf(resultCountInfo.getCurr_page());
        }
        if (page_index == 1) {

            // Built from the list field stored by GetData, not from chatDetailsInfoList.
            adapter = new ChatDetailsAdapter(list, context);
            chat_details_list.setAdapter(adapter);
        } else if (page_index > Integer.valueOf(resultCountInfo.getPage_count())) {
            MyToast.makeText(context, "没有更多啦");
        } else {
            // addAll needs the adapter created by a successful GetData.
            adapter.addAll(chatDetailsInfoList);
        }

        if (resultCountInfo.getCurr_page() != null) {
            if (page_index <= Integer.valueOf(resultCountInfo.getPage_count())) {
                page_index++;
            }
        }
    }
}
