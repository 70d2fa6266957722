/*
 * Shows the details of one order, loaded from the server. initData reads the "order_id" extra,
 * shows the base dialog and posts a "viewOrder" request through GetData. When the reply code is
 * "200", GetData parses the whole response with Gson into OderDetailResultInfo and passes it to
 * initDataView. initDataView copies the order fields into the text views and gives the goods list
 * to the grid adapter. The contact button asks for confirmation, then dials whatever number
 * indent_mob currently shows, which comes from the loaded response. The back button finishes with
 * a slide animation.
 */
package activity;

import adapter.IdentListItemAdapter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import com.google.gson.Gson;
import com.hczx.shadow.gongji.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import http.HttpOperataion;
import http.JSONOperataion;

import info.GoodsInfo;
import info.OderDetailResultInfo;

import java.util.List;

import view.MyGridView;
import view.MyToast;

public class IndentParticularsActivity extends BaseActivity {
	// 标题
	private TextView tb_topLeft, tv_topTitle;
	private TextView indent_name, indent_mob, indent_sity, indent_store_name,
			indent_way, indent_favorable, indent_time, indent_rental,
			indent_cash_favorable;
	private TextView indent_freight, indent_freight_name, indent_reality_pay,
			indent_time_indent, ddh_text;
	private MyGridView fyxq_list;
	private IdentListItemAdapter adapter;
	private ImageView indent_store_image;
	/**
	 * Holds the last parsed reply; it is assigned only when the reply code is "200".
	 */
	private OderDetailResultInfo info;
	private TextView lxmj_btn;
	private String order_id;
	/**
	 * Goods of the loaded order, taken from the response; the grid gets an adapter only when this
	 * list is non-empty.
	 */
	List<GoodsInfo> order_goods;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_indent_particulars;
	}

	@Override
	protected void initTopbar() {
		tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
		tv_topTitle = (TextView) findViewById(R.id.tb_topTitle);
		tv_topTitle.setText("订单详情");

		setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
	}

	@Override
	protected void initControl() {
		indent_name = (TextView) findViewById(R.id.indent_name);
		indent_mob = (TextView) findViewById(R.id.indent_mob);
		indent_sity = (TextView) findViewById(R.id.indent_sity);
		indent_store_image = (ImageView) findViewById(R.id.indent_store_image);
		indent_store_name = (TextView) findViewById(R.id.indent_store_name);
		lxmj_btn = (TextView) findViewById(R.id.lxmj_btn);

		indent_way = (TextView) findViewById(R.id.indent_way);
		indent_favorable = (TextView) findViewById(R.id.indent_favorable);
		indent_time = (TextView) findViewById(R.id.indent_time);
		indent_rental = (TextView) findViewById(R.id.indent_rental);
		indent_cash_favorable = (TextView) findViewById(R.id.indent_cash_favorable);
		indent_freight = (TextView) findViewById(R.id.indent_freight);
		indent_freight_name = (TextView) findViewById(R.id.indent_freight_name);

		indent_reality_pay = (TextView) findViewById(R.id.indent_reality_pay);
		indent_time_indent = (TextView) findViewById(R.id.indent_time_indent);
		ddh_text = (TextView) findViewById(R.id.ddh_text);

		fyxq_list = (MyGridView) findViewById(R.id.fyxq_list);

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		// The dialog shown here is dismissed in both the success and failure callbacks of GetData.
		showBaseDialog();
		order_id = getIntent().getStringExtra("order_id");
		RequestParams params = new RequestParams();
		params.put("act", "viewOrder");
		params.put("usercode", Constant.getUserCode(context));
		params.put("order_id", order_id);
		GetData(params);

	}

	@Override
	protected void setListener() {
		tb_topLeft.setOnClickListener(this);
		lxmj_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lxmj_btn:/* 联系买家 */
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// The message is built from the displayed text, so it names the phone number of the
			// loaded order, or whatever the layout holds before loading finishes.
			builder.setMessage("是否联系" + indent_mob.getText().toString());
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						// The negative button adds no action; AlertDialog closes itself when
						// either button is pressed.
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The number is read again when the user confirms, so it matches the
							// text of indent_mob at that moment.
							Constant.callPhoneUser(context, indent_mob.getText()
									.toString());
						}
					});
			builder.show();
			break;

		case R.id.tb_topLeft:
			finish();
			// Called right after finish, so this enter/exit pair replaces the default closing
			// transition.
			overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
			break;
		}
	}

	/**
	 * 
	 * ----------------------------------------------------------------------
	 * @Title: GetData
	 * @Description: 拉取订单详情数据
	 * @param params
	 * @return void
	 */

	public void GetData(RequestParams params) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The dialog is dismissed before the result code is checked, so it closes whatever
				// the server answered.
				dismisBaseDialog();
				String res = new String(responseBody);
				Log.i("shadowX", "订单详情" + res);
				if (JSONOperataion.getResultCode(res).equals("200")) {
					Gson gson = new Gson();
					// The full response string is mapped onto OderDetailResultInfo. A null result,
					// such as Gson gives for an empty body, skips filling the views.
					info = gson.fromJson(res, OderDetailResultInfo.class);
					if (info != null) {
						initDataView(info);
					}
				} else if (JSONOperataion.getResultCode(res).equals("110")) {
					MyToast.makeText(context,
							JSONOperataion.getResultMessage(res));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dismisBaseDialog();
				MyToast.makeText(context, "网络异常请稍后再试");
			}

		});
	}

	/**
	 * 
	 * ----------------------------------------------------------------------
	 * @Title: initDataView
	 * @Description:填充数据
	 * @param info 订单详情
	 */
	private void initDataView(OderDetailResultInfo info) {
		// Every value below is reached through getResultData().getOrder() or getOrder_more(), so
		// both objects must be present in a "200" reply.
		ddh_text.setText("订单号:" + info.getResultData().getOrder().getOrder_sn());
		indent_name.setText(info.getResultData().getOrder_more().getConsignee());
		indent_mob.setText(info.getResultData().getOrder_more().getPhone_mob());
		// Region name and street address are joined with no separator; for example, "XX区" plus
		// "1号" shows "XX区1号".
		indent_sity.setText(info.getResultData().getOrder_more()
				.getRegion_name()
				+ info.getResultData().getOrder_more().getAddress());
		indent_way.setText(info.getResultData().getOrder().getPayment_name());
		// indent_favorable shows integral_pay as a bare value, while indent_cash_favorable below
		// shows the same field with a "¥" prefix.
		indent_favorable.setText(info.getResultData().getOrder()
				.getIntegral_pay());
		indent_time.setText(info.getResultData().getOrder().getAdd_time());
		// Money fields get a "¥" prefix in front of the server string; a goods_amount of "120.00"
		// shows as "¥120.00".
		indent_rental.setText("¥"
				+ info.getResultData().getOrder().getGoods_amount());
		indent_cash_favorable.setText("¥"
				+ info.getResultData().getOrder().getIntegral_pay());
		indent_freight.setText("¥"
				+ info.getResultData().getOrder_more().getShipping_fee());
		indent_freight_name.setText(info.getResultData().getOrder_more()
				.getShipping_name());
		indent_reality_pay.setText("¥"
				+ info.getResultData().getOrder().getOrder_amount());
		// add_time appears twice: bare in indent_time and here prefixed with "下单时间:".
		indent_time_indent.setText("下单时间:"
				+ info.getResultData().getOrder().getAdd_time());
		indent_store_name.setText(info.getResultData().getOrder()
				.getStore_name());
		// The store logo is loaded into the image view by Constant.loadGoodsPic, using the logo
		// value from the response.
		Constant.loadGoodsPic(info.getResultData().getOrder().getStore_logo(),
				indent_store_image);
		order_goods = info.getResultData().getOrder_goods();
		// A null or empty goods list leaves the grid without a new adapter, so no goods rows
		// appear for that order.
		if (order_goods != null && order_goods.size() > 0) {
			adapter = new IdentListItemAdapter(order_goods, context);
			fyxq_list.setAdapter(adapter);
		}
	}
}
