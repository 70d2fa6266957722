/*
 * Shows the "关于我们" screen with a back arrow in the top bar. The overridden hooks supply the
 * layout, the top bar and the click listener. A tap on the back arrow closes the screen and then
 * calls Constant.getOFF.
 */
package activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;

import constant.Constant;

/**
 * 关于我们
 */
public class AboutWeActivity extends BaseActivity{
	private TextView tb_topLeft;
	private TextView tb_topTitle;
	private WebView about_web;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_about_we;
	}
	@Override
	protected void initTopbar() {
		tb_topLeft=(TextView) findViewById(R.id.tb_topLeft);
		tb_topTitle=(TextView) findViewById(R.id.tb_topTitle);
		// Puts the back-arrow image on the left top-bar text, using the base class helper.
		super.setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
		tb_topTitle.setText("关于我们");
	}
	@Override
	protected void initControl() {
		about_web=(WebView) findViewById(R.id.about_web);
	}
	@Override
	protected void initView() {
		
	}
	@Override
	protected void initData() {
		
	}
	@Override
	protected void setListener() {
		// This activity is the listener, so taps are routed to onClick below.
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
}
