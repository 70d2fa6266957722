/*
 * Displays a static contact-us page. It binds the top bar and six text views for the enterprise's
 * name, contact person, phones, URL and address, and its only action is the back arrow, which
 * finishes the screen and then calls Constant.getOFF.
 */
package activity;

import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;

import constant.Constant;

/*
 * 联系我们界面
 */
public class ContactWeActivity extends BaseActivity {
	private TextView tb_topLeft;
	private TextView tb_topTitle;
	/**
	 * 以下控件为ContactWeActivity布局文件的控件
	 */
	private TextView enterprise_name;
	private TextView enterprise_linkman;
	private TextView enterprise_phone;
	private TextView enterprise_old_phone;
	private TextView enterprise_url;
	private TextView enterprise_add;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_contact_we;
	}

	@Override
	protected void initTopbar() {
		tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
		tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);

		setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
		tb_topTitle.setText("联系我们");
	}

	@Override
	protected void initControl() {
		enterprise_name = (TextView) findViewById(R.id.enterprise_name);
		enterprise_linkman = (TextView) findViewById(R.id.enterprise_linkman);
		enterprise_phone = (TextView) findViewById(R.id.enterprise_phone);
		enterprise_old_phone = (TextView) findViewById(R.id.enterprise_old_phone);
		enterprise_url = (TextView) findViewById(R.id.enterprise_url);
		enterprise_add = (TextView) findViewById(R.id.enterprise_add);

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
