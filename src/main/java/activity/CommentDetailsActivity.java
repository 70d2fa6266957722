/*
 * Lists the comments for the goods_id passed in the intent, with a pull down to reload and a pull
 * up to load further pages. initData and the header listener both send the same "getComments"
 * request through GetData, which resets page_index and replaces the adapter. The footer listener
 * calls getAddPageCommentData, which requests page page_index and passes the result to
 * initViewData to append or rebuild. goods_id, page_index, list and adapter are shared among these
 * methods. Every network callback posts message 0, and handler then ends both the header and
 * footer refresh animations.
 */
package activity;

import adapter.CommentDetailsAdapter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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

import info.CommentInfo;
import info.ResultCountInfo;

import java.util.List;

import view.MyToast;
import view.PullToRefreshView;

public class CommentDetailsActivity extends BaseActivity {

    private TextView tb_topLeft,tb_topTitle;
    /**
     * Neither the opening request nor a header refresh sends "page", so the first footer pull asks
     * for page 2. Each new list from GetData starts it again.
     */
    private int page_index = 2;
    private CommentDetailsAdapter adapter;
    private ResultCountInfo countInfo;
    private ListView commentdetails_list;
    private PullToRefreshView commentdetails_refresh;
    private List<CommentInfo> list;//评论列表
    private String goods_id;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_details;
    }

    @Override
    protected void initTopbar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        setDrawableToTextView(tb_topLeft,R.mipmap.top_fh_jt,0);
        tb_topTitle.setText("商品评价");
    }

    @Override
    protected void initControl() {
        commentdetails_list = (ListView) findViewById(R.id.commentdetails_list);
        commentdetails_refresh = (PullToRefreshView) findViewById(R.id.commentdetails_refresh);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        // Read once here; the header refresh and footer paging reuse this value.
        goods_id = getIntent().getStringExtra("goods_id");
        showBaseDialog();

        // No page is sent, and GetData sends this by POST while paging uses GET; neither request
        // carries a usercode.
        RequestParams params = new RequestParams();
        params.put("act","getComments");
        params.put("goods_id",goods_id);
        GetData(params);


    }

    @Override
    protected void setListener() {
        tb_topLeft.setOnClickListener(this);

        // Reloads from the start: GetData resets page_index to 2 and swaps in a new adapter.
        commentdetails_refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                RequestParams params = new RequestParams();
                params.put("act","getComments");
                params.put("goods_id",goods_id);
                GetData(params);
            }
        });

        commentdetails_refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                getAddPageCommentData();
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tb_topLeft:
                finish();
                Constant.getOFF(context);
                break;
        }
    }

    /**
     * The caller builds the params, so initData and the header refresh must construct the same
     * ones to get the same list.
     */
    public void GetData(RequestParams params){

        // Reset before the request returns, so a footer pull made during this load also asks for
        // page 2.
        page_index = 2;
        Log.i("shadowX",HttpOperataion.URL_TITLE+"&"+params);

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE,params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);

                Log.i("shadowX",res);
                handler.sendEmptyMessage(0);
                dismisBaseDialog();
                // Only "200" and "110" are handled; other codes leave the current list in place.
                if(JSONOperataion.getResultCode(res).equals("200")){
                    // The result array is parsed into CommentInfo items; this field also backs the
                    // page-1 branch of initViewData.
                    list = JSONOperataion.getDiscuss(JSONOperataion.getResultArrayData(res));
                    Log.i("shadwoX",list.toString());
                    adapter = new CommentDetailsAdapter(list,context);
                    commentdetails_list.setAdapter(adapter);
                }else if(JSONOperataion.getResultCode(res).equals("110")){
                    MyToast.makeText(context,JSONOperataion.getResultMessage(res));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                handler.sendEmptyMessage(0);
                dismisBaseDialog();
                MyToast.makeText(context,"网络异常请稍后再试");
            }
        });
    }

    /**
     * Appends the next page; adapter must already exist from a successful GetData, since
     * initViewData calls addAll on it.
     */
    private void getAddPageCommentData() {
        RequestParams params = new RequestParams();
        params.put("page", page_index);
        params.put("act", "getComments");
        params.put("goods_id", goods_id);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String s = new String(responseBody);

                // Message 0 is posted before the reply is parsed, so the footer animation ends
                // even when the code is not "200".
                handler.sendEmptyMessage(0);
                JSONOperataion.getHttpMessage(s, context);
                if (JSONOperataion.getResultCode(s).equals("200")) {
                    countInfo = JSONOperataion.getResultCount(s);

                    initViewData(JSONOperataion.getDiscuss(JSONOperataion.getResultArrayData(s)), countInfo);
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
     * curr_page from the server overrides page_index. Page 1 rebuilds the adapter from the whole
     * list; later pages up to page_count append only the new comments. For example, curr_page "3"
     * with page_count "4" moves page_index to 4. At "4" of "4" it moves to 5, whose pull only
     * answers "没有更多啦".
     */
    private void initViewData(List<CommentInfo> commentInfoList, ResultCountInfo resultCountInfo) {

        // Without curr_page, page_index is kept and not incremented, so the next pull requests the
        // same page again.
        if (resultCountInfo.getCurr_page() != null) {
            page_index = Integer.valueOf(resultCountInfo.getCurr_page());
        }
        if (page_index == 1) {

            adapter = new CommentDetailsAdapter(list, context);
            commentdetails_list.setAdapter(adapter);
        } else if (page_index > Integer.valueOf(resultCountInfo.getPage_count())) {
            MyToast.makeText(context, "没有更多啦");
        } else {
            adapter.addAll(commentInfoList);
        }

        if (resultCountInfo.getCurr_page() != null) {
            if (page_index <= Integer.valueOf(resultCountInfo.getPage_count())) {
                page_index++;
            }
        }
    }

    /**
     * Both completion calls run for every message 0, whichever pull started the request.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case 0:
                    commentdetails_refresh.onFooterRefreshComplete();
                    commentdetails_refresh.onHeaderRefreshComplete();
                    break;
                default:
                    break;
            }

        }
    };
}
