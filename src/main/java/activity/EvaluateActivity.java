/*
 * Lets the user rate and comment on one purchased item. initData reads the order, goods and record
 * ids from the launching intent, loads the goods picture and name, and preselects the first rating
 * button. The radio group keeps evaluation in step with the selected button. Submitting shows the
 * base dialog and posts an "evaluate" request, and both network callbacks dismiss that dialog
 * before reporting the outcome.
 */
package activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class EvaluateActivity extends BaseActivity {
	private TextView tb_topLeft;
	private TextView tb_topTitle;
	/**
	 * 以下控件为EvaluateActivity布局文件的控件
	 */
	private ImageView evaluate_image;
	private TextView evaluate_name;
	private RadioButton evaluate_one;
	private RadioButton evaluate_two;
	private RadioButton evaluate_three;
	private EditText evaluate_text;
	private TextView evaluate_ok;

	private RadioGroup evaluate_all;

	/**
	 * Starts at "3" so it matches the first button, which initData preselects.
	 */
	private String evaluation = "3";
	// 传过来的值
	private String order_id;
	private String goods_image;
	private String goods_name;
	private String goods_id;
	private String rec_id;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_evaluate;
	}

	@Override
	protected void initTopbar() {
		tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
		tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);

		setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
		tb_topTitle.setText("待评价");
	}

	@Override
	protected void initControl() {
		evaluate_image = (ImageView) findViewById(R.id.evaluate_image);
		evaluate_name = (TextView) findViewById(R.id.evaluate_name);
		evaluate_one = (RadioButton) findViewById(R.id.evaluate_one);
		evaluate_two = (RadioButton) findViewById(R.id.evaluate_two);
		evaluate_three = (RadioButton) findViewById(R.id.evaluate_three);
		evaluate_text = (EditText) findViewById(R.id.evaluate_text);
		evaluate_ok = (TextView) findViewById(R.id.evaluate_ok);
		evaluate_all = (RadioGroup) findViewById(R.id.evaluate_all);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		order_id = intent.getStringExtra("order_id");
		goods_image = intent.getStringExtra("goods_image");
		goods_name = intent.getStringExtra("goods_name");
		goods_id = intent.getStringExtra("goods_id");
		rec_id = intent.getStringExtra("rec_id");

		Constant.loadGoodsPic(goods_image, evaluate_image);
		evaluate_name.setText(goods_name);
		evaluate_all.check(R.id.evaluate_one);
	}

	@Override
	protected void setListener() {
		tb_topLeft.setOnClickListener(this);
		evaluate_ok.setOnClickListener(this);

		evaluate_all
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// Buttons map in reverse order: first → "3", second → "2", third → "1".
						switch (checkedId) {

						case R.id.evaluate_one: // 默认是第一个
							evaluation = "3";
							break;

						case R.id.evaluate_two:

							evaluation = "2";
							break;

						case R.id.evaluate_three:
							evaluation = "1";
							break;
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tb_topLeft:
			finish();
			Constant.getOFF(context);
			break;
		case R.id.evaluate_ok:
			// 请求网络
			showBaseDialog();
			RequestParams params = new RequestParams();
			params.put("act", "evaluate");
			params.put("usercode", Constant.getUserCode(context));
			params.put("order_id", order_id);
			// EditText text is never null, so a comment is always sent, even when it is empty.
			if (evaluate_text.getText().toString() != null) {
				params.put("comment", evaluate_text.getText().toString());
			}
			params.put("evaluation", evaluation);
			params.put("goods_id", goods_id);
			params.put("rec_id", rec_id);

			// The dialog shown above stays up until one of PostData's callbacks dismisses it.
			PostData(params);

			break;
		default:
			break;
		}
	}

	/**
	 * 评价接口
	 */
	public void PostData(RequestParams params) {
		AsyncHttpClient client = new AsyncHttpClient();
		Log.i("shadowX", params + "评论");
		client.post(HttpOperataion.URL_TITLE, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode,
							Header[] headers, byte[] responseBody) {
						String result = new String(responseBody);

						dismisBaseDialog();
						// On "200" the success toast is shown before the screen finishes. On "110"
						// the server's message is shown and the screen stays open for another try.
						if (JSONOperataion.getResultCode(result).equals("200")) {
							MyToast.makeText(context, "评论成功");
							finish();
							Constant.getOFF(context);

						} else if (JSONOperataion.getResultCode(result).equals(
								"110")) {
							MyToast.makeText(context,
									JSONOperataion.getResultMessage(result));
						}

					}

					@Override
					public void onFailure(int statusCode,
							Header[] headers,
							byte[] responseBody, Throwable error) {

						dismisBaseDialog();
						MyToast.makeText(context, "网络异常请稍后再试");
					}

				});
	}
}
