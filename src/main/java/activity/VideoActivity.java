/*
 * Shows a category's articles in a list under a banner carousel, with a plain title bar that can
 * be swapped for a search bar. initData reads cate_id from the launching intent and hands it to
 * getData, which posts the query, replaces info and the adapter, restarts the carousel and resets
 * page_index to 2. Header pulls and searches also go through getData, adding the typed keywords
 * once the search bar is showing. Footer pulls go through getAddPageVideoData and initViewData,
 * which add the next page and advance page_index. Every response path sends message 0 to the
 * handler so the refresh indicators stop.
 */
package activity;

import adapter.InstallAdapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import info.HomeAdInfo;
import info.InstallData;
import info.InstallInfo;
import info.ResultCountInfo;

import java.util.List;

import view.MyGalleray;
import view.MyToast;
import view.PullToRefreshView;

public class VideoActivity extends BaseActivity {
    /**
     * The video_* views carry the plain title, and the video2_* views carry the keyword EditText.
     * Both left buttons finish the activity, and both right buttons show the search icon.
     */
    private TextView video_topLeft;
    private TextView video_topTitle;
    private TextView video_topRight;

    private TextView video2_topLeft;
    private EditText video2_topTitle;
    private TextView video2_topRight;

    private RelativeLayout video_layout1;
    private LinearLayout video_layout2;
    private RelativeLayout ad_video;
    private LinearLayout home_ad_video;
    private MyGalleray home_gridview_video;
    private ListView view_list;
    private PullToRefreshView view_refresh;
    /**
     * Stays null until the first successful getData, which is why the footer listener checks it
     * before asking for more pages.
     */
    private InstallAdapter adapter;
    /**
     * Holds the most recent full response from getData; list item clicks and banner clicks both
     * index into its lists.
     */
    private InstallInfo info;
    private String cate_id;

    /**
     * Starts at 2 because the first load (initData) sends no page and returns page 1, so the first
     * footer pull asks for page 2. Each new list from getData starts it again.
     */
    private int page_index = 2;
    /**
     * Paging counts from the most recent footer response, read by initViewData.
     */
    private ResultCountInfo countInfo;

    /**
     * Created when the activity is constructed, so handleMessage runs on the main looper; message
     * 0 ends both the header and footer animations, whichever one is running.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    view_refresh.onHeaderRefreshComplete();
                    view_refresh.onFooterRefreshComplete();

                    break;

            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.avtivity_video;
    }

    @Override
    protected void initTopbar() {
        video_layout1 = (RelativeLayout) findViewById(R.id.video_layout1);
        video_layout2 = (LinearLayout) findViewById(R.id.video_layout2);
        video2_topLeft = (TextView) findViewById(R.id.video2_topLeft);
        video2_topTitle = (EditText) findViewById(R.id.video2_topTitle);
        video2_topRight = (TextView) findViewById(R.id.video2_topRight);

        video_topLeft = (TextView) findViewById(R.id.video_topLeft);
        video_topRight = (TextView) findViewById(R.id.video_topRight);
        video_topTitle = (TextView) findViewById(R.id.video_topTitle);

        setDrawableToTextView(video_topLeft, R.mipmap.top_fh_jt, 0);
        setDrawableToTextView(video2_topLeft, R.mipmap.top_fh_jt, 0);
        video_topTitle.setText("视屏库");
        setDrawableToTextView(video2_topRight, R.mipmap.soushuo, 0);
        setDrawableToTextView(video_topRight, R.mipmap.soushuo, 0);
    }

    @Override
    protected void initControl() {
        view_list = (ListView) findViewById(R.id.view_list);
        ad_video = (RelativeLayout) findViewById(R.id.ad_video);
        home_gridview_video = (MyGalleray) findViewById(R.id.home_gridview_video);
        home_ad_video = (LinearLayout) findViewById(R.id.home_ad_video);
        view_refresh = (PullToRefreshView) findViewById(R.id.view_refresh);
    }

    @Override
    protected void initView() {
        // The banner is made half as tall as the width Constant.getWIDTH reports, giving a 2:1
        // box; for a width of 1080 the height becomes 540.
        int heightx = Constant.getWIDTH(context) / 2;
        Log.i("shadowX", heightx + "................");
        ViewGroup.LayoutParams layoutParams = ad_video.getLayoutParams();
        layoutParams.height = heightx;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        ad_video.setLayoutParams(layoutParams);
    }

    /**
     * Keeps the order of homeAdInfo, so index i of the array is the logo of banner i; the banner
     * click listener relies on this to map curIndex back to info.getHomeAdInfos(). An empty list
     * gives an empty array.
     */
    public static String[] getListToString(List<HomeAdInfo> homeAdInfo) {
        String[] strings = new String[homeAdInfo.size()];
        for (int i = 0; i < homeAdInfo.size(); i++) {
            strings[i] = homeAdInfo.get(i).getLogo();
        }
        return strings;
    }

    /**
     * Picks the target screen from ad_type and passes ad_go_id under the key each screen reads. An
     * ad_type other than html, goods or store starts nothing, but Constant.getON still runs.
     */
    public void judgeBannerType(HomeAdInfo bannerInfo) {
        if (bannerInfo.getAd_type().equals("html")) {
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("flagX", "2");
            intent.putExtra("article_id",bannerInfo.getAd_go_id());
            startActivity(intent);
        } else if (bannerInfo.getAd_type().equals("goods")) {
            Intent intent = new Intent(context, CommodityDetailsActivity.class);
            intent.putExtra("goods_id", bannerInfo.getAd_go_id());
            startActivity(intent);
        } else if (bannerInfo.getAd_type().equals("store")) {
            Intent intent = new Intent(context, StoreHomeActivity.class);
            intent.putExtra("Store_id", bannerInfo.getAd_go_id());
            startActivity(intent);
        }
        Constant.getON(context);
    }

    @Override
    protected void initData() {
        // Kept in a field because every later request, including pulls and searches, sends the
        // same cate_id.
        cate_id = getIntent().getStringExtra("cate_id");
        // The dialog opened here is closed in both the success and the failure callback of
        // getData.
        showBaseDialog();
        RequestParams params = new RequestParams();
        params.put("cate_id", cate_id);
        params.put("act", "getArticle");
        getData(params);
    }

    @Override
    protected void setListener() {
        video_topLeft.setOnClickListener(this);
        video2_topLeft.setOnClickListener(this);
        video_topRight.setOnClickListener(this);
        video2_topRight.setOnClickListener(this);
        // position indexes info.getInstallDatas(); the article opens in HtmlActivity with flagX
        // "2" and an extra flag "1" that the banner path does not send.
        view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, HtmlActivity.class);
                intent.putExtra("flagX", "2");
                intent.putExtra("article_id", info.getInstallDatas().get(position).getArticle_id());
                intent.putExtra("flag", "1");
                startActivity(intent);
                Constant.getON(context);
            }
        });
        home_gridview_video.setMyOnItemClickListener(new MyGalleray.MyOnItemClickListener() {

            @Override
            public void onItemClick(int curIndex) {
                judgeBannerType(info.getHomeAdInfos().get(curIndex));
            }
        });
        // Both right-hand buttons must already have been laid out, because the pull listeners
        // below read video_layout1 visibility to decide whether to send keywords.
        view_refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Until a first list has loaded there is none to add a page to.
                if (adapter == null) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                RequestParams params = new RequestParams();
                // Keywords are sent only while video_layout1 is GONE (the search bar is shown).
                if (video_layout1.getVisibility() == View.GONE) {
                    params.put("keywords", video2_topTitle.getText().toString());
                }
                params.put("page", page_index);
                params.put("act", "getArticle");
                params.put("cate_id", cate_id);
                getAddPageVideoData(params);
            }


        });
        // A header pull reloads from the first page: like initData it sends no page, and getData
        // resets page_index to 2.
        view_refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                RequestParams params = new RequestParams();
                if (video_layout1.getVisibility() == View.GONE) {
                    params.put("keywords", video2_topTitle.getText().toString());
                }
                params.put("cate_id", cate_id);
                params.put("act", "getArticle");
                getData(params);
            }

        });
        // Either the keyboard's send action or an Enter key event starts the same search as the
        // video2_topRight button. Returning true consumes the event, while other actions return
        // false and keep their default handling.
        video2_topTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    Constant.OFF_KEYBOARD(context, video2_topRight);
                    // The search runs only when Constant.checkEditTextIsEmpty returns true;
                    // otherwise a toast asks for input and no request is sent.
                    if (Constant.checkEditTextIsEmpty(video2_topTitle)) {
                        RequestParams params = new RequestParams();
                        params.put("cate_id", cate_id);
                        params.put("act", "getArticle");
                        params.put("keywords", video2_topTitle.getText().toString());
                        getData(params);
                    } else {
                        MyToast.makeText(context, "请输入想要搜索的内容...");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            case R.id.video2_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            // After this switch the pulls and searches include the EditText text as keywords; none
            // of the code here switches the bars back.
            case R.id.video_topRight:
                video_layout1.setVisibility(View.GONE);
                video_layout2.setVisibility(View.VISIBLE);
                break;
            case R.id.video2_topRight:
                Constant.OFF_KEYBOARD(context, video2_topRight);
                if (Constant.checkEditTextIsEmpty(video2_topTitle)) {
                    RequestParams params = new RequestParams();
                    params.put("cate_id", cate_id);
                    params.put("act", "getArticle");
                    params.put("keywords", video2_topTitle.getText().toString());
                    getData(params);
                } else {
                    MyToast.makeText(context, "请输入想要搜索的内容...");
                }
                break;
            default:
                break;
        }
    }

    /**
     * page_index is reset before the request is sent, so it is back at 2 even if the request
     * fails. A 200 result replaces info and the adapter and restarts the carousel. A 110 result
     * shows the server's message, and any other code changes nothing beyond stopping the refresh.
     */
    public void getData(RequestParams params) {
        page_index = 2;
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Converts the body with the platform default charset before the code checks and
                // parsing below.
                String msg = new String(responseBody);
                Log.i("shadowX", msg);
                handler.sendEmptyMessage(0);
                dismisBaseDialog();
                if (JSONOperataion.getResultCode(msg).equals("200")) {
                    info = JSONOperataion.GetVideo(JSONOperataion.getResultData(msg));
                    adapter = new InstallAdapter(info.getInstallDatas(), context);
                    view_list.setAdapter(adapter);
                    // The carousel is restarted with the fresh logo array, so its indexes match
                    // the new info.getHomeAdInfos().
                    home_gridview_video.start(context, getListToString(info.getHomeAdInfos()), null, 3 * 1000, home_ad_video, R.mipmap.sy_clink, R.mipmap.sy_no);
                } else if (JSONOperataion.getResultCode(msg).equals("110")){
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
     * Sends a GET rather than the POST used by getData. JSONOperataion.getHttpMessage sees every
     * successful body before the code check. Only a 200 result stores countInfo and hands the
     * parsed page to initViewData.
     */
    private void getAddPageVideoData(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String msg = new String(responseBody);
                JSONOperataion.getHttpMessage(msg, context);
                handler.sendEmptyMessage(0);
                if (JSONOperataion.getResultCode(msg).equals("200")) {
                    countInfo = JSONOperataion.getResultCount(msg);
                    initViewData(JSONOperataion.GetVideo(JSONOperataion.getResultData(msg)).getInstallDatas(), countInfo);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                handler.sendEmptyMessage(0);
                // Closes the base dialog here as well, although a footer pull itself opens none.
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }

    /**
     * Adopts the server's current page. Page 1 rebuilds the adapter from info; any other page up
     * to page_count appends to the existing adapter. For example, curr_page "2" with page_count
     * "5" leaves page_index at 3 for the next pull.
     */
    private void initViewData(List<InstallData> installDataList, ResultCountInfo resultCountInfo) {
        if (resultCountInfo.getCurr_page() != null) {
            page_index = Integer.valueOf(resultCountInfo.getCurr_page());
        }
        if (page_index == 1) {
            adapter = new InstallAdapter(info.getInstallDatas(), context);
            view_list.setAdapter(adapter);
        } else if (page_index > Integer.valueOf(resultCountInfo.getPage_count())) {
            MyToast.makeText(context, "没有更多啦");
        } else {
            // Adds the new rows below the ones already shown, leaving the current scroll position
            // and earlier pages as they are.
            adapter.addAll(installDataList);
        }
        // Advances up to one past page_count. After the last page a further pull asks for the
        // page past it, which only answers "没有更多啦". A null curr_page leaves page_index
        // unchanged. Both values must parse as integers or Integer.valueOf throws.
        if (resultCountInfo.getCurr_page() != null && page_index <= Integer.valueOf(resultCountInfo.getPage_count())) {
            page_index++;
        }

    }

}
