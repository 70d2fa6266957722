/*
 * Runs the verification-code step of password recovery for the phone number passed in the "phone"
 * extra. Opening the screen sends an SMS code request at once. The confirm button then posts the
 * typed code for checking, and only a 200 reply to that check moves on to NewPasswordActivity.
 * Both requests go through PostData, whose check flag tells the two replies apart.
 */
package activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import http.HttpOperataion;
import http.JSONOperataion;

import view.MyToast;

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
		// The text shows the phone number from the launching intent as it is, without any checks.
		Intent intent = getIntent();
		verification_fode_phone.setText("已发送验证短信到"
				+ intent.getStringExtra("phone"));

	}

	@Override
	protected void initData() {
		// Asks for the code as soon as data is set up. check is false, so a 200 reply only closes
		// the dialog and stays on this screen.
		RequestParams params = new RequestParams();
		params.put("mob", getIntent().getStringExtra("phone"));
		params.put("act", "sendMsg");
		PostData(params, false);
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
			// The request is built only when Constant.checkEditTextIsEmpty returns true; otherwise
			// the user is asked to enter the code.
			if (Constant.checkEditTextIsEmpty(verification_fode_num)) {
				RequestParams params = new RequestParams();
				params.put("mob", getIntent().getStringExtra("phone"));
				params.put("verify", verification_fode_num.getText().toString());
				params.put("act", "checkMsg");
				showBaseDialog();
				// The loading dialog is shown only here; PostData dismisses it on both success and
				// failure.
				PostData(params, true);
			} else {
				MyToast.makeText(context, "请输入验证码");
			}
			break;
		}
	}

	//发送验证码（sendMsg），或由服务器核对验证码（checkMsg），通过后设置新密码
	public void PostData(RequestParams params, final boolean check) {
		// Each call builds its own client, so the send and check requests share no state.
		AsyncHttpClient ac = new AsyncHttpClient();
		ac.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String res = new String(responseBody);
				dismisBaseDialog();
				if (JSONOperataion.getResultCode(res).equals("200")) {
					// Moving on depends on both a 200 reply and the check flag, so a successful
					// send never skips the code entry.
					if (check) {
						Intent intent = new Intent();
						intent.setClass(context, NewPasswordActivity.class);
						startActivity(intent);
						Constant.getON(context);
					}
				} else if (JSONOperataion.getResultCode(res).equals("110")) {
					// Code 110 shows the server's message, and any other non-200 code fails
					// without a message.
					MyToast.makeText(context, JSONOperataion.getResultMessage(res));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A network failure gives the same generic message for both the send and the
				// check.
				dismisBaseDialog();
				MyToast.makeText(context, "网络异常请稍后再试");
			}
		});
	}
}
