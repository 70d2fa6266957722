/*
 * Shows after-sale content in a WebView. initControl binds the view and initView opens a fixed
 * start page. SetData replaces the page with an HTML string from the caller. Both paths install a
 * client that keeps link taps inside this WebView.
 */
package fragment;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.BaseFragment;

import com.hczx.shadow.gongji.R;

public class AfterSaleFragment extends BaseFragment {

	private WebView after_sale_web;

	/**
	 * Renders the argument as HTML markup, not as a URL. after_sale_web must already be bound by
	 * initControl, otherwise the first call on it throws NullPointerException.
	 */
	public void SetData(String urlhtml) {
		after_sale_web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in the same view and returning true keeps followed links inside
				// this WebView instead of handing them to another app.
				view.loadUrl(url);
				return true;
			}
		});
		WebSettings settings = after_sale_web.getSettings();
		settings.setUseWideViewPort(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setLoadWithOverviewMode(true);
		// LOAD_CACHE_ELSE_NETWORK serves cached resources even when stale, and goes to the network
		// only when nothing is cached.
		after_sale_web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// A null base URL means relative links in the markup have no site to resolve against.
		after_sale_web.loadDataWithBaseURL(null, urlhtml, "text/html", "UTF-8",
				null);

	}

	@Override
	protected int getLayoutID() {
		return R.layout.fragment_after_sale;
	}

	@Override
	protected void initTopbar() {

	}

	@Override
	protected void initControl() {
		// Every other method dereferences this field, so this binding must come first.
		after_sale_web = (WebView) findViewById(R.id.after_sale_web);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		after_sale_web.loadUrl("http://www.baidu.com");
		after_sale_web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void onClick(View v) {
	}

}
