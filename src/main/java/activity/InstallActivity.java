/*
 * Shows one category's article list, chosen by the cate_id and flag intent extras, with a second
 * top bar for keyword search. A full load (first open, pull-down refresh, search) goes through
 * getData, which POSTs act=getArticle and replaces the whole list. A pull-up goes through
 * getAddPageInstallData, which GETs the page held in page_index and passes the result to
 * initViewData, which appends it and moves page_index on. Refresh and paging requests carry the
 * keyword only while item_layout1 is GONE, the state the search button leaves. Every network
 * callback posts message 0 to handler, which stops both pull animations.
 */
package activity;

import adapter.InstallAdapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

import info.InstallInfo;
import info.ResultCountInfo;

import view.MyToast;
import view.PullToRefreshView;

/**
 * 分类文章列表（招投标、会展、资讯等）
 */
public class InstallActivity extends BaseActivity {

    /**
     * il_* views sit in the title bar and sh_* views in the search bar; sh_topTitle holds the
     * keyword read by search, refresh and paging.
     */
    private TextView il_topLeft, il_topRight, il_topTitle, sh_topLeft, sh_topRight;
    private ListView install_list;
    private EditText sh_topTitle;

    /**
     * cate_id is sent with every request; flag picks the title in initView and is passed on to
     * HtmlActivity as flagX.
     */
    private String cate_id, flag;

    /**
     * Replaced by getData and by a page-1 result in initViewData; initViewData appends to it for
     * later pages, so a page above 1 needs an earlier full load to have set it.
     */
    private InstallAdapter adapter;
    private PullToRefreshView ubstall_refresh;

    /**
     * Next page the footer pull will request. It starts at 2 because initData sends no page
     * parameter and its result fills the list first. Each new list from getData resets it to 2,
     * and initViewData moves it from the server's curr_page.
     */
    private int page_index = 2;

    /**
     * Created on the activity's thread, so the network callbacks can stop the pull animations
     * through message 0; both header and footer are stopped whichever pull started the request,
     * and other message codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ubstall_refresh.onHeaderRefreshComplete();
                    ubstall_refresh.onFooterRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Last full list from getData; the item click listener reads article ids from it by list
     * position.
     */
    private InstallInfo info;

    /**
     * Paging data (curr_page, page_count) of the last successful page response.
     */
    private ResultCountInfo countInfo;

    private RelativeLayout item_layout1;
    private LinearLayout item_layout2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_install;
    }

    @Override
    protected void initTopbar() {
        il_topLeft = (TextView) findViewById(R.id.il_topLeft);
        il_topRight = (TextView) findViewById(R.id.il_topRight);
        il_topTitle = (TextView) findViewById(R.id.il_topTitle);
        setDrawableToTextView(il_topLeft, R.mipmap.top_fh_jt, 0);

        // item_layout1 holds the title bar and item_layout2 the search bar; item_layout1 being
        // GONE marks search mode for refresh and paging.
        item_layout1 = (RelativeLayout) findViewById(R.id.item_layout1);
        item_layout2 = (LinearLayout) findViewById(R.id.item_layout2);

        sh_topLeft = (TextView) findViewById(R.id.sh_topLeft);
        sh_topTitle = (EditText) findViewById(R.id.sh_topTitle);
        sh_topRight = (TextView) findViewById(R.id.sh_topRight);
        setDrawableToTextView(sh_topLeft, R.mipmap.top_fh_jt, 0);
        setDrawableToTextView(sh_topRight, R.mipmap.soushuo, 0);
        setDrawableToTextView(il_topRight, R.mipmap.soushuo, 0);
    }

    @Override
    protected void initControl() {
        install_list = (ListView) findViewById(R.id.install_list);
        ubstall_refresh = (PullToRefreshView) findViewById(R.id.ubstall_refresh);
    }

    @Override
    protected void initView() {
        // Kept final because the flag-12 title click reuses it, so CityActivity gets the same
        // extras, cate_id and flag included.
        final Intent intent = getIntent();
        cate_id = intent.getStringExtra("cate_id");
        flag = intent.getStringExtra("flag");
        // flag must be present, since equals is called on it; a value outside these seven sets no
        // title here and adds no click.
        if (flag.equals("1")) {
            il_topTitle.setText("招投标信息");
        } else if (flag.equals("2")) {
            il_topTitle.setText("精品会展");
        } else if (flag.equals("3")) {
            il_topTitle.setText("设计院所");
        } else if (flag.equals("4")) {
            il_topTitle.setText("行业资讯");
        } else if (flag.equals("11")) {
            il_topTitle.setText("视屏库");
        } else if (flag.equals("20")) {
            il_topTitle.setText("公告");
        } else if (flag.equals("12")) {
            il_topTitle.setText("安装售后");
            il_topTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.setClass(context, CityActivity.class);
                    startActivity(intent);
                    Constant.getOFF(context);
                }
            });
        }
    }

    @Override
    protected void initData() {
        // The dialog shown here is dismissed by getData's success and failure callbacks.
        showBaseDialog();
        RequestParams params = new RequestParams();
        params.put("cate_id", cate_id);
        // No page parameter, so the server's first page fills the list, and page_index already
        // points at page 2.
        params.put("act", "getArticle");
        getData(params);
    }

    @Override
    protected void setListener() {
        il_topLeft.setOnClickListener(this);
        sh_topLeft.setOnClickListener(this);
        il_topRight.setOnClickListener(this);
        sh_topRight.setOnClickListener(this);

        //上拉加载
        ubstall_refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                RequestParams params = new RequestParams();
                // GONE means the search bar is showing, so the current keyword is kept while
                // paging through search results; with the title bar showing no keyword is sent.
                int visibility = item_layout1.getVisibility();
                Log.i("shadowXXX", "isVisibel" + visibility);
                if (visibility == View.GONE) {
                    params.put("keywords", sh_topTitle.getText().toString());
                }
                // page_index is whatever initViewData last left: the next page, or a value past
                // page_count once the last page has come in.
                params.put("page", page_index);
                params.put("act", "getArticle");
                params.put("cate_id", cate_id);
                getAddPageInstallData(params);
            }
        });
        // 下拉刷新
        ubstall_refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                RequestParams params = new RequestParams();
                int visibility = item_layout1.getVisibility();
                Log.i("shadowXXX", "isVisibel" + visibility);
                if (visibility == View.GONE) {
                    params.put("keywords", sh_topTitle.getText().toString());
                }
                params.put("cate_id", cate_id);
                params.put("act", "getArticle");
                // Refresh replaces the list rather than appending, so paging starts again from
                // page 2; no dialog is shown, the pull header serves as the progress sign.
                getData(params);
                page_index = 2;
            }
        });
        sh_topTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for IME actions that come without a key event, so it is checked
                // before reading the key code.
                if ((actionId == EditorInfo.IME_ACTION_SEND)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    /*隐藏输入法*/
                    Constant.OFF_KEYBOARD(context, sh_topRight);
                    // The search is sent only when checkEditTextIsEmpty returns true; otherwise a
                    // toast asks for input.
                    if (Constant.checkEditTextIsEmpty(sh_topTitle)) {
                        showBaseDialog();
                        RequestParams params = new RequestParams();
                        params.put("cate_id", cate_id);
                        params.put("act", "getArticle");
                        params.put("keywords", sh_topTitle.getText().toString());
                        getData(params);
                    } else {
                        MyToast.makeText(context, "请输入想要搜索的内容");
                    }
                    // Returning true consumes the action, so the IME does not also handle it.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.il_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            case R.id.sh_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            case R.id.il_topRight:

                // Only swaps the bars; nothing is requested until the search button or the IME
                // send action.
                item_layout1.setVisibility(View.GONE);
                item_layout2.setVisibility(View.VISIBLE);
                break;
            case R.id.sh_topRight:
                /*隐藏输入法*/
                Constant.OFF_KEYBOARD(context, sh_topRight);
                // Same request as the IME send path in setListener.
                if (Constant.checkEditTextIsEmpty(sh_topTitle)) {
                    showBaseDialog();
                    RequestParams params = new RequestParams();
                    params.put("cate_id", cate_id);
                    params.put("act", "getArticle");
                    params.put("keywords", sh_topTitle.getText().toString());
                    getData(params);
                } else {
                    MyToast.makeText(context, "请输入想要搜索的内容");
                }
                break;
        }
    }

    /**
     * 首次提交获取信息
     */
    public void getData(RequestParams params) {
        // Replaces the whole list with the response, so paging starts again at page 2. Used for
        // the first load, refresh and search.
        page_index = 2;
        // It posts, while paging uses GET on the same URL.
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                handler.sendEmptyMessage(0);
                dismisBaseDialog();
                Log.i("shadowXXXXX", "fgfj;fhsdjh-----------" + res);
                // Only code 200 replaces the list; 110 shows the server's message, and any other
                // code leaves the list and its click listener as they were.
                if (JSONOperataion.getResultCode(res).equals("200")) {
                    info = JSONOperataion.getHomeChildData(JSONOperataion.getResultData(res));
                    // A new adapter drops any pages appended earlier, so the list shows just this
                    // response.
                    adapter = new InstallAdapter(info.getInstallDatas(), context);
                    install_list.setAdapter(adapter);

                    // Set anew on each full load; it opens HtmlActivity with the row's article_id,
                    // flag fixed to 1 and this screen's flag passed as flagX.
                    install_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            Intent intent = new Intent();
                            intent.setClass(context, HtmlActivity.class);
                            intent.putExtra("flagX", flag);
                            intent.putExtra("article_id", info.getInstallDatas().get(position).getArticle_id());
                            intent.putExtra("flag", "1");
                            startActivity(intent);
                            Constant.getON(context);
                        }
                    });
                } else if (JSONOperataion.getResultCode(res).equals("110")) {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(res));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure also stops both pull animations and the dialog, so a failed request
                // leaves no spinner running.
                handler.sendEmptyMessage(0);
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }

    /**
     * 加载下一页数据
     */
    private void getAddPageInstallData(RequestParams params) {
        Log.i("shadowXX", HttpOperataion.URL_TITLE + "&" + params);
        AsyncHttpClient client = new AsyncHttpClient();
        // Paging uses GET; success stops the pull animations but touches no dialog, since none is
        // shown before a page request.
        client.get(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                handler.sendEmptyMessage(0);
                JSONOperataion.getHttpMessage(s, context);
                if (JSONOperataion.getResultCode(s).equals("200")) {
                    // Only a 200 response updates countInfo and the list.
                    countInfo = JSONOperataion.getResultCount(s);
                    initViewData(JSONOperataion.getHomeChildData(JSONOperataion.getResultData(s)), countInfo);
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
     * First visible row before a page is appended, used to scroll the list back near where the
     * user was.
     */
    int Oldposition = 0;

    /**
     * 初始化视图数据
     *
     * @param installInfo   列表数据
     * @param resultCountInfo 分页信息
     */
    private void initViewData(InstallInfo installInfo, ResultCountInfo resultCountInfo) {
        // A null curr_page keeps page_index as it was sent; otherwise the server's page wins.
        // page_count must parse as an integer in the checks below, or Integer.valueOf throws
        // NumberFormatException.
        if (resultCountInfo.getCurr_page() != null) {
            page_index = Integer.valueOf(resultCountInfo.getCurr_page());
        }
        // Page 1 replaces the list with a new adapter, as getData does.
        if (page_index == 1) {
            adapter = new InstallAdapter(installInfo.getInstallDatas(), context);
            install_list.setAdapter(adapter);
        } else if (page_index > Integer.valueOf(resultCountInfo.getPage_count())) {
            MyToast.makeText(context, "没有更多啦");
        } else if (page_index <= Integer.valueOf(resultCountInfo.getPage_count())) {
            Oldposition = install_list.getFirstVisiblePosition();
            // On the last page page_index jumps past page_count. Example: page_count 5 and
            // curr_page 5 append the rows and set page_index to 15; the next pull sends page=15
            // and, if the server answers curr_page 15, the no-more toast shows.
            if (page_index == Integer.valueOf(resultCountInfo.getPage_count())) {
                adapter.addAll(installInfo.getInstallDatas());
                page_index = Integer.valueOf(resultCountInfo.getPage_count()) + 10;
            } else {
                adapter.addAll(installInfo.getInstallDatas());
            }
            // Scrolls to one row past the row that was first before the append, so the view stays
            // near its place instead of jumping.
            install_list.setSelection(Oldposition + 1);
        }

        // Moves on to the page the next pull should request. Example: page_count 5 and curr_page 3
        // give page_index 4, curr_page 1 gives 2; after the last page page_index is page_count +
        // 10, so it is not raised.
        if (resultCountInfo.getCurr_page() != null && page_index < Integer.valueOf(resultCountInfo.getPage_count())) {
            page_index++;
        }
    }
}
