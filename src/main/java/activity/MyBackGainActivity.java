/*
 * Shows a web page in a WebView, taking the URL from the site_url extra and an optional title from
 * the title extra of the launching intent. initTopbar must run before initView, because initView
 * writes the title into the top-bar view that initTopbar looked up. Links followed inside the page
 * stay in the same WebView, the right top-bar button reloads the page, and the left one finishes
 * the screen.
 */
package activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;

import constant.Constant;

public class MyBackGainActivity extends BaseActivity {
    private TextView tb_topLeft, tb_topTitle, tb_topRight;
    Intent intent;
    String title, url, password, tel, user_name;
    WebView html;

    RelativeLayout html_layout_top;
    LinearLayout html_layout, linear_layout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_back_gain;
    }

    @Override
    protected void initTopbar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        tb_topRight = (TextView) findViewById(R.id.tb_topRight);
        tb_topRight.setText("刷新");
    }

    @Override
    protected void initControl() {

    }

    @Override
    protected void initView() {
        intent = getIntent();
        title = intent.getStringExtra("title");
        // A missing title extra falls back to the default heading.
        if (title == null) {
            tb_topTitle.setText("我的帮扶");
        } else {
            tb_topTitle.setText(title);
        }
        html = (WebView) findViewById(R.id.html);
        url = intent.getStringExtra("site_url");

        Log.d("sssss", "" + url);
        html.loadUrl(url);
        // Loading the link in the same view and returning true keeps navigation inside this
        // WebView instead of handing it to another app.
        html.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // JavaScript is on, a wide viewport with overview zoom fits wide pages to the screen, and
        // LOAD_NO_CACHE makes every load, including a refresh, skip the cache.
        WebSettings s = html.getSettings();
        s.setJavaScriptEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        tb_topLeft.setOnClickListener(this);
        tb_topRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.tb_topLeft:
                // Finishes first, then calls Constant.getOFF.
                finish();
                Constant.getOFF(context);
                break;
            //刷新
            case R.id.tb_topRight:
                // Reloads whatever page is currently shown, not necessarily the first URL.
                html.reload();
                break;
        }
    }
}
