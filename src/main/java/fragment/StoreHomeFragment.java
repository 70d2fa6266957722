/*
 * Shows a store's home tab: a horizontal strip of coupons that can be claimed, and the store
 * description rendered as HTML. The host calls SetData with a StoreInfo once the views from
 * initControl exist. SetData shows or hides the coupon strip, binds it to StoreHomeAdapter and
 * loads the description into the WebView. Tapping a coupon builds a "sendCoupon" request, and
 * sendCoupon reports the outcome as a toast.
 */
package fragment;

import adapter.StoreHomeAdapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import base.BaseFragment;

import com.hczx.shadow.gongji.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import http.HttpOperataion;
import http.JSONOperataion;

import info.CouponInfo;
import info.StoreInfo;

import java.util.List;

import myinterface.MyItemClickListener;

import view.MyToast;

public class StoreHomeFragment extends BaseFragment {
    RecyclerView store_home_grid;
    private WebView store_home_web;//店铺描述
    private LinearLayout store_layout;
    private StoreHomeAdapter adapter;
    List<CouponInfo> list;
    private StoreInfo storeInfo;
    /**
     * Read from the hosting activity's intent extra "Store_id" on each SetData call and sent with
     * every coupon request.
     */
    private String Store_id;

    /**
     * Needs initControl to have run first, because it uses store_layout, store_home_grid and
     * store_home_web. Each call creates a new adapter and reloads the description.
     */
    public void SetData(final StoreInfo storeInfo) {
        Store_id = getActivity().getIntent().getStringExtra("Store_id");
        this.storeInfo = storeInfo;
        Log.i("shadowX", "店铺首页" + storeInfo.getList());
        //优惠券滑动
        if (storeInfo.getList().size() <= 0) {
            store_layout.setVisibility(View.GONE);
        } else {
            store_layout.setVisibility(View.VISIBLE);
            adapter = new StoreHomeAdapter(context, storeInfo.getList());
            store_home_grid.setAdapter(adapter);
            adapter.setMyItemClickListener(new MyItemClickListener() {
                @Override
                public void myItemClick(View view, int position) {
                    RequestParams params = new RequestParams();
                    params.put("store_id", Store_id);
                    params.put("act", "sendCoupon");
                    params.put("usercode", Constant.getUserCode(context));
                    // position indexes the coupon list of the StoreInfo passed to SetData, which
                    // is the same list the adapter displays.
                    params.put("coupon_id", storeInfo.getList().get(position).getCoupon_id());
                    sendCoupon(params);
                }
            });
        }
        //店铺描述
        if (storeInfo.getDescription() != null) {
            store_home_web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                    view.loadUrl(url);
                    // 相应完成返回true
                    return true;
                }
            });
            WebSettings webSettings = store_home_web.getSettings();
            // Wide viewport, overview mode and the single-column layout together make the
            // description fit the screen width.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            store_home_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // 优先使用缓存:
            store_home_web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            // The description string itself is the page, loaded as UTF-8 HTML with no base URL.
            store_home_web.loadDataWithBaseURL(null, storeInfo.getDescription(), "text/html", "UTF-8", null);

        }


    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_store_home;
    }

    @Override
    protected void initTopbar() {

    }

    @Override
    protected void initControl() {
        store_home_web = (WebView) findViewById(R.id.store_home_web);
        store_layout = (LinearLayout) findViewById(R.id.store_layout);
        store_home_grid = (RecyclerView) findViewById(R.id.store_home_grid);
        // Horizontal orientation makes the coupon list scroll sideways.
        store_home_grid.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 领取优惠券
     */
    public void sendCoupon(RequestParams params) {
        // No loading dialog is shown for this request; the user only sees the toast when it ends.
        Log.i("shadowX", "优惠券" + params);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                Log.i("shadowX", "使用优惠券" + res);
                // "200" confirms the claim, "110" shows the server's message, and other codes give
                // no feedback.
                if (JSONOperataion.getResultCode(res).equals("200")) {
                    MyToast.makeText(context, "领取成功");
                } else if (JSONOperataion.getResultCode(res).equals("110")) {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(res));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }

    /**
     * Loads a fixed remote page and keeps any further link navigation inside the same WebView.
     */
    private void init() {
        // 加载需要显示的网页
        store_home_web.loadUrl("http://baike.baidu.com/link?url=MsLFpic0BeGm_yuKMp1ORMwL4lfR7ym1_n0jsGMTELaa6i5ZndjYDwzjYvDFcBq9kVGncsvglJUOOv27J1VZjK");
        store_home_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                view.loadUrl(url);
                // 相应完成返回true
                return true;
            }
        });
    }
}
