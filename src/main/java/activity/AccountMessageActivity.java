/*
 * Shows the account's portrait, user name, nickname and phone number from the UserInfo passed in
 * the "userinfo" extra. Tapping the nickname or phone row opens ImportActivity to edit it. Request
 * code 1 with flag "1" is the nickname, and request code 2 with flag "2" is the phone.
 * onActivityResult uses the request code to choose which TextView gets the returned "resout_key"
 * text.
 */
package activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import info.UserInfo;

import view.MyRoundedlmageView;

/**
 * 账户信息：头像、昵称、手机号码；昵称和手机号码在 ImportActivity 中修改，改过后返回 RESULT_OK
 */
public class AccountMessageActivity extends BaseActivity {
	// 标题
	private TextView tb_topLeft, tb_topTitle;
	private MyRoundedlmageView account_image;
	private TextView account_user_name, account_nickname, account_phone;
	private RelativeLayout account_nickname_layout, account_phone_layout;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_account_message;
	}

	@Override
	protected void initTopbar() {
		tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
		tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
		tb_topTitle.setText("账户信息");
		setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
	}

	@Override
	protected void initControl() {
		account_image = (MyRoundedlmageView) findViewById(R.id.account_image);
		account_user_name = (TextView) findViewById(R.id.account_user_name);
		account_nickname = (TextView) findViewById(R.id.account_nickname);
		account_phone = (TextView) findViewById(R.id.account_phone);
		account_nickname_layout = (RelativeLayout) findViewById(R.id.account_nickname_layout);
		account_phone_layout = (RelativeLayout) findViewById(R.id.account_phone_layout);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		// 个人中心还没取到用户时传过来的是 null
		UserInfo info = (UserInfo) getIntent().getSerializableExtra("userinfo");
		// When there is no UserInfo, every view keeps its layout default.
		if (info != null) {
			Constant.loadPersonPortrait(info.getPortrait(), account_image);
			account_user_name.setText(info.getUser_name());
			account_nickname.setText(info.getReal_name());
			account_phone.setText(info.getPhone_mob());
		}
	}

	@Override
	protected void setListener() {
		// All three clicks go to onClick(View) below, which tells them apart by view id.
		tb_topLeft.setOnClickListener(this);
		account_nickname_layout.setOnClickListener(this);
		account_phone_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both edit rows use the same Intent and differ only in the "flag" extra and the request
		// code. These must match the branches in onActivityResult.
		Intent intent = new Intent(context, ImportActivity.class);
		switch (v.getId()) {
		case R.id.account_nickname_layout:/* 昵称 */
			intent.putExtra("flag", "1");
			startActivityForResult(intent, 1);
			Constant.getON(context);
			break;
		case R.id.account_phone_layout:/* 手机号码 */
			intent.putExtra("flag", "2");
			startActivityForResult(intent, 2);
			Constant.getON(context);
			break;
		case R.id.tb_topLeft:
			finish();
			Constant.getOFF(context);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled edit changes nothing, and this activity's own result stays at its default,
		// RESULT_CANCELED.
		if (resultCode == RESULT_OK) {
			String resout = data.getStringExtra("resout_key");
			if (requestCode == 1) {
				account_nickname.setText(resout);
			} else if (requestCode == 2) {
				account_phone.setText(resout);
			}
			// 个人中心收到 RESULT_OK 后重新取用户信息
			setResult(RESULT_OK);
		}
	}
}
