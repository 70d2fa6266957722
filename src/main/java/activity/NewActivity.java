/*
 * Shows a list of articles for the category whose cate_id arrives in the launching intent.
 * initData posts act=getArticle with that cate_id. Right after sending, while the request is still
 * pending, it binds the ListView to ten default-constructed NewInfo entries. Tapping any row opens
 * HtmlActivity with flagX "2", and the back arrow finishes the screen.
 */
package activity;

import adapter.NewAdapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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

import info.NewInfo;

import java.util.ArrayList;
import java.util.List;

import view.MyToast;

/**
 * 新闻中心
 * 
 */
public class NewActivity extends BaseActivity {
	private TextView tb_topLeft, tb_topTitle;
	private ListView new_list;
	private NewAdapter adapter;
	private List<NewInfo> list;
	/**
	 * Category id read from the "cate_id" intent extra and sent unchanged with the request.
	 */
	private String cate_id;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_new;
	}

	@Override
	protected void initTopbar() {
		tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
		tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
		setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
		tb_topTitle.setText("新闻中心");
	}

	@Override
	protected void initControl() {
		new_list = (ListView) findViewById(R.id.new_list);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		cate_id = getIntent().getStringExtra("cate_id");
		RequestParams params = new RequestParams();
		params.put("cate_id", cate_id);
		params.put("act", "getArticle");
		getData(params);
		// The post is asynchronous, so this list and adapter are set up before any response
		// arrives; the ListView shows these ten entries.
		list = new ArrayList<NewInfo>();
		for (int i = 0; i < 10; i++) {
			list.add(new NewInfo());
		}
		adapter = new NewAdapter(list, context);
		new_list.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		tb_topLeft.setOnClickListener(this);
		// Every row opens the same HtmlActivity with flagX "2"; neither position nor the row's
		// NewInfo is put into the intent.
		new_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.setClass(NewActivity.this, HtmlActivity.class);
				intent.putExtra("flagX", "2");
				startActivity(intent);
				Constant.getON(context);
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
		}
	}

	public void getData(RequestParams params) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String res = new String(responseBody);
				Log.i("shadowX", res);
				dismisBaseDialog();
				// On "200" this handler changes neither list nor adapter; "110" shows the server's
				// message as a toast.
				if (JSONOperataion.getResultCode(res).equals("200")) {

				} else if (JSONOperataion.getResultCode(res).equals("110")) {
					MyToast.makeText(context,
							JSONOperataion.getResultMessage(res));
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				dismisBaseDialog();
				MyToast.makeText(context, "网络异常请稍后再试");
			}
		});
	}
}
