package activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;

import constant.Constant;

public class VerificationCodeActivity extends BaseActivity {
	private TextView tb_topLeft, tb_topTitle;
	private TextView verification_fode_anew, verification_fode_ok;
	private EditText verification_fode_num;
	private TextView verification_fode_phone;
	private CountDownTimer countDownTimer;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_verification_code;
	}

	@Override
	protected void initTopbar() {

		tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
		tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
		setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
		tb_topTitle.setText("找回密码");
	}

	@Override
	protected void initControl() {
		verification_fode_phone = (TextView) findViewById(R.id.verification_fode_phone);
		verification_fode_num = (EditText) findViewById(R.id.verification_fode_num);
		verification_fode_anew = (TextView) findViewById(R.id.verification_fode_anew);
		verification_fode_ok = (TextView) findViewById(R.id.verification_fode_ok);
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		verification_fode_phone.setText("已发送验证短信到"
				+ intent.getStringExtra("phone"));

	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		tb_topLeft.setOnClickListener(this);
		verification_fode_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tb_topLeft:
			finish();
			Constant.getOFF(context);
			break;
		case R.id.verification_fode_ok:
			Intent intent = new Intent();
			intent.setClass(context, NewPasswordActivity.class);
			startActivity(intent);
			Constant.getON(context);
			break;
		}
	}
}
