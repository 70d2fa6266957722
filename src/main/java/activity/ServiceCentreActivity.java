/*
 * Shows the customer service centre screen. It looks up the top bar, two phone text views and a
 * web view, and sets the title and back arrow. Only the back control gets a listener; tapping it
 * finishes the screen and then calls Constant.getOFF.
 */
package activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;

import constant.Constant;

/**
 * 客服中心页面
 *
 */
public class ServiceCentreActivity extends BaseActivity {

    // 顶部
    private TextView tb_topTitle;
    private TextView tb_topLeft;

    // 电话
    private TextView serivie_phone;
    private TextView serivie_call_phone;
    private WebView serivie_web;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_centre;
    }

    @Override
    protected void initTopbar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        tb_topTitle.setText("客服中心");
    }

    @Override
    protected void initControl() {
        serivie_phone = (TextView) findViewById(R.id.serivie_phone);
        serivie_call_phone = (TextView) findViewById(R.id.serivie_call_phone);
        // The phone views and the web view are only looked up here; nothing in this class fills
        // them or listens to them.
        serivie_web = (WebView) findViewById(R.id.serivie_web);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        tb_topLeft.setOnClickListener(this);
    }

    /**
     * Back is the only handled id; any other clicked view falls to the default branch and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            default:
                break;
        }
    }
}
