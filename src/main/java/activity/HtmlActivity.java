/*
 * Shows one article. initData() posts act=getArticleInfo with the "article_id" extra, and
 * getData() puts the returned title in the top bar and loads the content into the WebView. When
 * the article has a link or an attachment, HTML for them is appended to the content before
 * loading. Code 110 shows the server's message, and any other non-200 code leaves the page blank.
 */
package activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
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

import info.HtmlInfo;

import view.MyToast;

//文章页面：标题和内容，有视频或附件时在内容下面
public class HtmlActivity extends BaseActivity {
    private TextView tb_topTitle, tb_topLeft;
    private WebView html_web;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    protected void initTopbar() {
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
    }

    @Override
    protected void initControl() {
        html_web = (WebView) findViewById(R.id.html_web);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams();
        params.put("article_id", getIntent().getStringExtra("article_id"));
        params.put("act", "getArticleInfo");
        // The dialog opened here is closed in both callbacks of getData().
        showBaseDialog();
        getData(params);
    }

    @Override
    protected void setListener() {
        tb_topLeft.setOnClickListener(this);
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
     * Takes the params already built, so it only sends them and handles the reply.
     */
    public void getData(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                dismisBaseDialog();
                if (JSONOperataion.getResultCode(s).equals("200")) {
                    HtmlInfo info = JSONOperataion.getHtmlData(JSONOperataion.getResultData(s));
                    // The top bar has no title until this response arrives.
                    tb_topTitle.setText(info.getTitle());
                    // A video's link plays below the content, and an attachment opens from a link.
                    String html = info.getContent();
                    if (!TextUtils.isEmpty(info.getLink())) {
                        // With content "<p>x</p>" and a link, the page becomes that content
                        // followed by one paragraph holding a full-width video element with
                        // controls. An attachment adds another paragraph after that.
                        html += "<p><video src=\"" + info.getLink() + "\" controls width=\"100%\"></video></p>";
                    }
                    if (!TextUtils.isEmpty(info.getAttachment())) {
                        html += "<p><a href=\"" + info.getAttachment() + "\">附件</a></p>";
                    }
                    // The base URL is null, so WebView uses about:blank as the page origin, and
                    // relative links in the content do not resolve against any site.
                    html_web.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                } else if (JSONOperataion.getResultCode(s).equals("110")) {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(s));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }
}
