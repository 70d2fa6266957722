/*
 * Shows one card-circle post with its replies and lets a logged-in user add a reply. initData
 * reads "bbsid" from the intent and posts act=getBbsInfo through getData. When the result code is
 * "200", getData fills the header views and builds a CardContextAdapter from the reply list. The
 * send button reads the login_sp state. A logged-out user is sent to LoginActivity. A logged-in
 * user with non-empty text posts act=replyBbs through ReplyMessage. When that succeeds, the reply
 * is built locally and inserted into the existing adapter rather than reloading the post. Each
 * request shows the base dialog first, and each callback dismisses it.
 */
package activity;

import adapter.CardContextAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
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

import info.InvitationReplyInfo;
import info.TechnologyOneInfo;

import java.util.List;

import view.MyListView;
import view.MyRoundedlmageView;
import view.MyToast;

/**
 * 名片圈点击名片进入详情
 */
public class CardContextActivity extends BaseActivity {
	private TechnologyOneInfo info;
	private TextView tb_topLeft;
	private TextView tb_topTitle;
	private MyRoundedlmageView context_image;
	private TextView context_name;
	private TextView context_time;
	private TextView context_title;
	private TextView context_context;
	private TextView context_look;
	private TextView context_message;
	private EditText context_reply;
	private TextView context_ok;
	private MyListView comment_list;
	private List<InvitationReplyInfo> list;
	/**
	 * Created only after getData succeeds. Until then ReplyMessage skips the local insert.
	 */
	private CardContextAdapter adapter;
	private InvitationReplyInfo invitationReplyInfo;
	/**
	 * Post id taken from the intent; it is sent with both the getBbsInfo and the replyBbs
	 * requests.
	 */
	private String bbsid;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_card_context;
	}

	@Override
	protected void initTopbar() {
		tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
		tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
		super.setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
	}

	@Override
	protected void initControl() {
		comment_list = (MyListView) findViewById(R.id.comment_list);
		context_image = (MyRoundedlmageView) findViewById(R.id.context_image);
		context_name = (TextView) findViewById(R.id.context_name);
		context_time = (TextView) findViewById(R.id.context_time);
		context_title = (TextView) findViewById(R.id.context_title);
		context_context = (TextView) findViewById(R.id.context_context);
		context_look = (TextView) findViewById(R.id.context_look);
		context_message = (TextView) findViewById(R.id.context_message);
		context_reply = (EditText) findViewById(R.id.context_reply);
		context_ok = (TextView) findViewById(R.id.context_ok);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		bbsid = getIntent().getStringExtra("bbsid");
		// getData's success or failure callback dismisses this dialog.
		showBaseDialog();
		RequestParams params = new RequestParams();
		params.put("bbsid", bbsid);
		params.put("act", "getBbsInfo");
		getData(params);
	}

	@Override
	protected void setListener() {
		tb_topLeft.setOnClickListener(this);
		context_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tb_topLeft:
			finish();
			Constant.getOFF(context);
			break;
		case R.id.context_ok:
			// If login_state was never stored, it reads as "login_off", so the user is treated as
			// logged out.
			SharedPreferences sp_sate = context.getSharedPreferences(
					"login_sp", MODE_PRIVATE);
			String state = sp_sate.getString("login_state", "login_off");
			if (state.equals("login_on")) {
				if (Constant.checkEditTextIsEmpty(context_reply)) {
					showBaseDialog();
					RequestParams params = new RequestParams();
					params.put("act", "replyBbs");
					params.put("usercode", Constant.getUserCode(context));
					params.put("bbsid", bbsid);
					// The text is read here for the request. ReplyMessage reads the same field
					// again on success to build the local entry.
					params.put("content", context_reply.getText().toString());
					ReplyMessage(params);
				} else {
					MyToast.makeText(context, "请输入回复内容");
				}
			} else {
				// Logged-out path: opens the login screen and closes this one.
				context.startActivity(new Intent(context, LoginActivity.class));
				finish();
				Constant.getON(context);
			}
			break;
		}
	}

	/**
	 * 获取名片详情数据
	 * 
	 * @param params
	 */
	public void getData(RequestParams params) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(HttpOperataion.URL_TITLE, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						dismisBaseDialog();
						// The response bytes are decoded with the platform default charset.
						String res = new String(responseBody);
						Log.i("shadowX", res);
						// Only codes "200" and "110" are handled. Any other code just dismisses
						// the dialog and leaves the views unchanged.
						if (JSONOperataion.getResultCode(res).equals("200")) {
							info = JSONOperataion.getBbsInfoData(JSONOperataion
									.getResultData(res));
							Log.i("shadowX", "......info......" + JSONOperataion.getResultData(res));
							context_name.setText(info.getReal_name());
							context_time.setText(info.getAdd_time());
							context_context.setText(info.getContent());
							context_title.setText(info.getTitle());
							context_message.setText(info.getReply_count());
							tb_topTitle.setText(info.getTitle());
							context_look.setText(info.getViews());
							Constant.loadPersonPortrait(info.getPortrait(),
									context_image);

							// The reply list that came with the post becomes the adapter's data.
							list = info.getReply_list();
							adapter = new CardContextAdapter(list, context);
							comment_list.setAdapter(adapter);
						} else if (JSONOperataion.getResultCode(res)
								.equals("110")) {
							MyToast.makeText(context,
									JSONOperataion.getResultMessage(res));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A network failure only dismisses the dialog and shows a toast; the
						// screen keeps whatever it showed before.
						dismisBaseDialog();
						MyToast.makeText(context, "网络异常请稍后再试");
					}
				});
	}

	/**
	 * 回复留言
	 * 
	 * @param params
	 */
	public void ReplyMessage(RequestParams params) {
		AsyncHttpClient client = new AsyncHttpClient();
		Log.i("shadowX", "回复参数" + params);
		client.post(HttpOperataion.URL_TITLE, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						dismisBaseDialog();
						String res = new String(responseBody);
						Log.i("shadowX", "回复结果" + res);
						if (JSONOperataion.getResultCode(res).equals("200")) {
							// Builds a local copy of the reply that was just sent. It uses the
							// text still in the field, the time from Constant.getTIME, and the
							// stored user's portrait and name.
							invitationReplyInfo = new InvitationReplyInfo();
							invitationReplyInfo.setContent(context_reply
									.getText().toString());
							invitationReplyInfo.setAdd_time(Constant.getTIME());
							invitationReplyInfo.setPortrait(Constant
									.getUserImage(context));
							invitationReplyInfo
									.setReal_name(Constant.getUserName(context));
							// If the post never loaded, the reply is sent but not shown.
							if (adapter != null) {
								adapter.instred(invitationReplyInfo);
							}
							// The field is cleared only after the entry above has read its text.
							context_reply.setText("");
							// Hides the soft keyboard after a successful reply.
							Constant.OFF_KEYBOARD(context, context_ok);
						} else if (JSONOperataion.getResultCode(res)
								.equals("110")) {
							MyToast.makeText(context,
									JSONOperataion.getResultMessage(res));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// On failure the typed reply stays in the field, so the user can send it
						// again.
						dismisBaseDialog();
						MyToast.makeText(context, "网络异常请稍后再试");
					}
				});
	}
}
