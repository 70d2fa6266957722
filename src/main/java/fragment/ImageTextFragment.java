/*
 * Shows a product's description HTML in a WebView. The WebView is found in initControl and gets
 * its client in setListener, so SetData works only after onCreateView has run.
 */
package fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.BaseFragment;

import com.hczx.shadow.gongji.R;

/**
 * 商品详情的图文详情页：显示商品描述的 HTML
 */
public class ImageTextFragment extends BaseFragment {

    private WebView image_text_web;

    /**
     * 传入的是 HTML 文本，不是网址
     */
    public void SetData(String urlhtml) {
        // Before initControl has run, image_text_web is null and this call throws
        // NullPointerException. The HTML is loaded as text/html in UTF-8 with no base URL or
        // history URL.
        image_text_web.loadDataWithBaseURL(null, urlhtml, "text/html", "UTF-8", null);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_image_text;
    }

    @Override
    protected void initTopbar() {

    }

    @Override
    protected void initControl() {
        image_text_web = (WebView) findViewById(R.id.image_text_web);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        // Returning true after loadUrl keeps tapped links inside this WebView instead of passing
        // them to another app.
        image_text_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
