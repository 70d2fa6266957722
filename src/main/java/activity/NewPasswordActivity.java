/*
 * Shows a set-new-password screen with a back arrow and a right-hand top-bar caption. The back
 * arrow finishes the screen. The new_passwprd_pk view starts LoginActivity; this screen is not
 * finished first, so it stays on the back stack beneath the login screen.
 */
package activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;

import constant.Constant;

/**
 * 设置新密码
 * 
 */
public class NewPasswordActivity extends BaseActivity {
	private EditText new_password;
	private TextView tb_topLeft, tb_topRight;
	private TextView new_passwprd_hide, new_passwprd_pk;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_new_passwprd;
	}

	@Override
	protected void initTopbar() {
		tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
		tb_topRight = (TextView) findViewById(R.id.tb_topRight);
		setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
		tb_topRight.setText("重置密码");
	}

	@Override
	protected void initControl() {
		new_password = (EditText) findViewById(R.id.new_password);
		new_passwprd_hide = (TextView) findViewById(R.id.new_passwprd_hide);
		new_passwprd_pk = (TextView) findViewById(R.id.new_passwprd_pk);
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
		// Only the back arrow and new_passwprd_pk get click handling; new_passwprd_hide is looked
		// up but has no listener here.
		new_passwprd_pk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tb_topLeft:
			finish();
			Constant.getOFF(context);
			break;
		case R.id.new_passwprd_pk:
			Intent intent =new Intent();
			intent.setClass(context, LoginActivity.class);
			startActivity(intent);
			Constant.getON(context);
			break;

		}
	}
}
