/*
 * Email-binding screen. The user types an address and taps the verification button. If the address
 * passes both Constant checks, the button runs a 60-second countdown; if not, a toast asks for a
 * valid address. The back arrow finishes the screen and calls Constant.getOFF.
 */
package activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;

import constant.Constant;

public class BindingActivity extends BaseActivity{
	private TextView tb_topLeft;
	private TextView tb_topTitle;
	private EditText binding_mail;
	private TextView binding_verification;
	private EditText binding_num;
	private TextView binding_ok;
	/**
	 * Holds the timer from the most recent valid tap; each valid tap replaces it with a newly
	 * started one.
	 */
	private CountDownTimer countDownTimer;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_binding;
	}
	@Override
	protected void initTopbar() {
		tb_topLeft=(TextView) findViewById(R.id.tb_topLeft);
		tb_topTitle=(TextView) findViewById(R.id.tb_topTitle);
		super.setDrawableToTextView(tb_topLeft,R.mipmap.top_fh_jt, 0);
		tb_topTitle.setText("绑定邮箱");
	}
	@Override
	protected void initControl() {
		binding_mail=(EditText) findViewById(R.id.binding_mail);
		binding_verification=(TextView) findViewById(R.id.binding_verification);
		binding_num=(EditText) findViewById(R.id.binding_num);
		binding_ok=(TextView) findViewById(R.id.binding_ok);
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
		binding_verification.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tb_topLeft:
			finish();
			Constant.getOFF(context);
			break;
		case R.id.binding_verification:
			// Both Constant.isEmail and checkEditTextIsEmpty must pass on the same field. If
			// either fails, the toast below is shown and no timer starts.
			if(Constant.isEmail(binding_mail) && Constant.checkEditTextIsEmpty(binding_mail)){
				// The timer runs 60 000 ms in total and ticks every 1 000 ms.
				countDownTimer=new CountDownTimer(60 * 1000, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
						// Integer division gives whole seconds, so 59 400 ms left shows "59后重试".
						binding_verification
								.setText(millisUntilFinished / 1000
										+ "后重试");
						// The button stays disabled while ticks arrive, which stops further taps
						// from starting another countdown.
						binding_verification.setEnabled(false);
					}

					@Override
					public void onFinish() {
						// When the countdown ends, the button is enabled again and its label
						// becomes "重新获取".
						binding_verification.setEnabled(true);
						binding_verification.setText("重新获取");
					}
				}.start();
			}else{
				Toast.makeText(BindingActivity.this, "请输入正确邮箱", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

}
