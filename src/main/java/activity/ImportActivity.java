/*
 * Lets the user enter one profile value, a nickname or a phone number, and saves it to the server.
 * The "flag" extra of the launching Intent picks the mode: initData uses it to set the hint, input
 * type and length cap, and onClick checks it again to choose the validation and the server field
 * name. PostDataName posts an "editUser" request with that field and the typed text. On a "200"
 * reply it returns the typed text to the caller under "resout_key" with RESULT_OK and closes.
 */
package activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import http.HttpOperataion;
import http.JSONOperataion;

import view.MyDialog;
import view.MyToast;

public class ImportActivity extends BaseActivity {
	// 标题
	private TextView tb_topLeft, tb_topTitle;
	private EditText import_ed;// 输入框
	private TextView import_text;// 保存
	/**
	 * Mode from the "flag" extra: "1" edits the nickname and "2" edits the phone number; for any
	 * other value the field is left as laid out and the save button does nothing.
	 */
	private String flag;
	private MyDialog myDialog;

	@Override
	protected int getLayoutId() {

		return R.layout.activity_import;
	}

	@Override
	protected void initTopbar() {

		tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);

		tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);

		tb_topTitle.setText("请输入");
		setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
	}

	@Override
	protected void initControl() {

		import_ed = (EditText) findViewById(R.id.import_ed);
		import_text = (TextView) findViewById(R.id.import_text);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		flag = getIntent().getStringExtra("flag");
		if (flag.equals("1")) {
			import_ed.setHint("请输入不超过6位昵称");
			// The LengthFilter stops typing at 6 characters, so the length check in onClick is a
			// second guard on the same limit.
			import_ed.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					6) });
		} else if (flag.equals("2")) {
			import_ed.setHint("请输入11位电话号码");
			// Digits-only input plus an 11-character cap matches the 11-digit number that the hint
			// asks for.
			import_ed.setInputType(InputType.TYPE_CLASS_NUMBER);
			import_ed.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					11) });
		}
	}

	private void startProgressDialog() {
		// The dialog is built only on the first call and then reused, so repeated calls show the
		// same non-cancelable instance.
		if (myDialog == null) {
			myDialog = MyDialog.createDialog(context);
			myDialog.setCancelable(false);
		}
		myDialog.show();
	}

	@Override
	protected void setListener() {
		tb_topLeft.setOnClickListener(this);
		import_text.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.import_text:/* 保存 */
			if (flag.equals("1")) {
				if (Constant.checkEditTextIsEmpty(import_ed)
						&& import_ed.length() <= 6) {
					// The argument is the server-side column name; it is sent as "fields", and the
					// typed text is sent as "val".
					PostDataName("real_name");
				} else {
					Toast.makeText(this, "请正确输入昵称", Toast.LENGTH_SHORT).show();
				}
			} else if (flag.equals("2")) {
				if (Constant.isMobileNO(import_ed.getText().toString())
						&& Constant.checkEditTextIsEmpty(import_ed)) {
					PostDataName("phone_mob");
				} else {
					MyToast.makeText(context, "请输入正确的号码");
				}
			}
			break;
		case R.id.tb_topLeft:/* 退出 */
			finish();
			Constant.getOFF(context);
			break;
		}
	}

	/**
	 * 网络提交修改的内容
	 */
	public void PostDataName(String fields) {
		// The launching Intent is captured here so the success callback can return it as the
		// result, with the new value added.
		final Intent intent = getIntent();
		showBaseDialog();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("fields", fields);
		params.put("usercode", Constant.getUserCode(context));
		params.put("val", import_ed.getText().toString());
		params.put("act", "editUser");
		client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String res = new String(responseBody);
				Log.i("shadowX", "###########################" + res);
				// The returned "resout_key" value is the current text of the field, not a value
				// read back from the server.
				if (JSONOperataion.getResultCode(res).equals("200")) {
					dismisBaseDialog();
					intent.putExtra("resout_key", import_ed.getText()
							.toString());
					setResult(RESULT_OK, intent);
					finish();
					Constant.getOFF(context);
				} else if (JSONOperataion.getResultCode(res).equals("110")) {
					dismisBaseDialog();
					MyToast.makeText(context,
							JSONOperataion.getResultMessage(res));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Any network failure closes the dialog and shows a generic retry message.
				dismisBaseDialog();
				MyToast.makeText(context, "网络异常请稍后再试");
			}

		});
	}

}
