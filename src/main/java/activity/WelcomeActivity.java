/*
 * Sets up a welcome screen by looking up a MyGalleray view and a LinearLayout in initControl;
 * every other BaseActivity hook, including onClick, is empty, so the screen loads no data and sets
 * no listeners.
 */
package activity;

import android.view.View;
import android.widget.LinearLayout;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;

import view.MyGalleray;

public class WelcomeActivity extends BaseActivity {
	private MyGalleray welcome_galleray;
	private LinearLayout welcome_layout;
	private String[] one={""};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_welcome;
	}

	@Override
	protected void initTopbar() {

	}

	@Override
	protected void initControl() {
		welcome_galleray = (MyGalleray) findViewById(R.id.welcome_galleray);
		welcome_layout = (LinearLayout) findViewById(R.id.welcome_layout);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {

	}

}
