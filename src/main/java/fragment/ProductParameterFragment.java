/*
 * Shows product parameters in a WebView. setListener first loads a fixed start page, and SetData
 * later replaces the content with a caller-supplied HTML string. Both install a WebViewClient that
 * loads followed links inside the same view.
 */
package fragment;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.BaseFragment;

import com.hczx.shadow.gongji.R;

public class ProductParameterFragment extends BaseFragment {

    private WebView product_webview ;

    public void SetData(String urlhtml){
        // Must be called after initControl has bound product_webview, or it throws
        // NullPointerException.
        product_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings settings = product_webview.getSettings();
        // Wide viewport plus overview mode scale the page to fit the view width.
        settings.setUseWideViewPort(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadWithOverviewMode(true);

        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when stale and goes to the network
        // only when nothing is cached.
        product_webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // A null base URL means relative links and resources in the HTML cannot resolve against
        // any host.
        product_webview.loadDataWithBaseURL(null,urlhtml,"text/html","UTF-8",null);


    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_product_parameter;
    }

    @Override
    protected void initTopbar() {

    }

    @Override
    protected void initControl() {
        product_webview = (WebView ) findViewById(R.id.product_webview);


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        // Loads a fixed start page once listeners are set; SetData replaces it with the product
        // HTML when called.
        product_webview.loadUrl("http://www.baidu.com");
        product_webview.setWebViewClient(new WebViewClient() {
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
