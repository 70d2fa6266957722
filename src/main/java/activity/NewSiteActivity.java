/*
 * Form for adding or editing a delivery address; the "flag" intent extra chooses the mode ("0"
 * edit, "1" add). On start, the region tree is fetched and turned into a three-column
 * province/city/district picker. The region field only responds to taps after that request
 * succeeds. A pick fills the region text and region_id. Pressing OK checks each field in order and
 * posts act=actAddress; an edit also sends addr_id. On success the screen returns RESULT_OK with a
 * "finish" extra to its caller and closes.
 */
package activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;

import com.bigkoo.pickerview.OptionsPickerView;
import com.hczx.shadow.gongji.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import http.HttpOperataion;
import http.JSONOperataion;

import info.RegionInfo;

import java.util.ArrayList;
import java.util.List;

import view.MyToast;

/**
 * 新增地址
 * 
 */
public class NewSiteActivity extends BaseActivity {
	private TextView tb_topLeft, tb_topTitle;
	private EditText site_consignee, site_phone_mob, site_address;// 收货人　手机号码,详细地址
	private TextView site_region_name, site_ok;// 地区
	private OptionsPickerView optionsPickerView;
	/**
	 * Parallel picker columns: options2Items.get(i) holds the city names under province i, and
	 * options3Items.get(i).get(j) holds the districts under city j of province i.
	 */
	private ArrayList<String> options1Items = new ArrayList<>();
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
	private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
	private List<RegionInfo> regionInfoList;
	/**
	 * "0" means edit an existing address and "1" means add a new one; PostData does nothing for
	 * any other value.
	 */
	private String flag;
	/**
	 * Set only by the picker's select listener, and sent in both modes.
	 */
	private String region_id;
	/**
	 * Id of the address being edited, read from the "Addr_id" extra; only sent in edit mode.
	 */
	private String add_id;

	@Override
	protected int getLayoutId() {

		return R.layout.activity_new_site;
	}

	@Override
	protected void initTopbar() {
		tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
		tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
		setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
		tb_topTitle.setText("新增收货地址");
	}

	@Override
	protected void initControl() {
		site_consignee = (EditText) findViewById(R.id.site_consignee);
		site_phone_mob = (EditText) findViewById(R.id.site_phone_mob);
		site_region_name = (TextView) findViewById(R.id.site_region_name);
		site_address = (EditText) findViewById(R.id.site_address);
		site_ok = (TextView) findViewById(R.id.site_ok);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		// This dialog is closed by either callback of getAllAddressData.
		showBaseDialog();
		getAllAddressData();
		Intent intent = getIntent();
		flag = intent.getStringExtra("flag");
		// The caller must supply a "flag" extra, because equals is called on it directly; in edit
		// mode the fields are prefilled from the extras.
		if (flag.equals("0")) {
			add_id = intent.getStringExtra("Addr_id");
			site_consignee.setText(intent.getStringExtra("consignee"));
			site_phone_mob.setText(intent.getStringExtra("phone_mob"));
			site_region_name.setText(intent.getStringExtra("region_name"));
			site_address.setText(intent.getStringExtra("address"));
		}

	}

	@Override
	protected void setListener() {
		tb_topLeft.setOnClickListener(this);
		site_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tb_topLeft:
			finish();
			Constant.getOFF(context);
			break;
		case R.id.site_ok:
			PostData(Constant.getUserCode(context));
			break;
		}
	}

	/**
	 * 判断是新增地址还是修改地址
	 * 
	 */
	public void PostData(String usercode) {
		// Builds the request for the current mode and sends it to SiteAmend (edit) or NewSite
		// (add).
		RequestParams params = new RequestParams();
		if (flag.equals("0")) {
			// The field checks are nested, so only the first failing field's toast appears:
			// consignee, then phone, then region, then address.
			if (Constant.checkEditTextIsEmpty(site_consignee)) {
				// The phone must pass both the emptiness check and Constant.isMobileNO; either
				// failure gives the same phone-number toast.
				if (Constant.checkEditTextIsEmpty(site_phone_mob) && Constant.isMobileNO(site_phone_mob.getText().toString())) {
					if (Constant.checkEditTextIsEmpty(site_region_name)) {
						if (Constant.checkEditTextIsEmpty(site_address)) {
							// addr_id is the only parameter that edit mode sends and add mode does
							// not.
							params.put("addr_id", add_id);
							params.put("usercode", usercode);
							params.put("region_id", region_id);
							params.put("consignee", site_consignee.getText().toString());
							params.put("phone_mob", site_phone_mob.getText().toString());
							params.put("region_name", site_region_name.getText().toString());
							params.put("address", site_address.getText().toString());
							params.put("act", "actAddress");
							showBaseDialog();
							SiteAmend(params);
						} else {
							MyToast.makeText(context, "请输入详细地址");
						}

					} else {
						MyToast.makeText(context, "请输入地区");
					}
				} else {
					MyToast.makeText(context, "请输入正确的电话号码");
				}
			} else {
				MyToast.makeText(context, "请输入收货人");
			}

		} else if (flag.equals("1")) {

			// Same checks and order as edit mode.
			if (Constant.checkEditTextIsEmpty(site_consignee)) {
				if (Constant.checkEditTextIsEmpty(site_phone_mob) && Constant.isMobileNO(site_phone_mob.getText().toString())) {
					if (Constant.checkEditTextIsEmpty(site_region_name)) {
						if (Constant.checkEditTextIsEmpty(site_address)) {
							params.put("consignee", site_consignee.getText().toString());
							params.put("phone_mob", site_phone_mob.getText().toString());
							params.put("region_name", site_region_name.getText().toString());
							params.put("address", site_address.getText().toString());
							params.put("region_id", region_id);
							params.put("usercode", usercode);
							params.put("act", "actAddress");
							showBaseDialog();
							NewSite(params);
						} else {
							MyToast.makeText(context, "请输入详细地址");
						}

					} else {
						MyToast.makeText(context, "请输入地区");
					}
				} else {
					MyToast.makeText(context, "请输入正确的电话号码");
				}
			} else {
				MyToast.makeText(context, "请输入收货人");
			}
		}
	}

	/**
	 * 地址修改接口
	 * 
	 * @param params
	 */
	private void SiteAmend(RequestParams params) {
		// Posts the edit; on "200" it returns RESULT_OK and finishes. On "110" it shows the server
		// message and keeps the form open.
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String res = new String(responseBody);
				dismisBaseDialog();
				if (JSONOperataion.getResultCode(res).equals("200")) {
					Intent intent = new Intent();
					intent.putExtra("finish", "11");
					// The "finish" extra is "11" after an edit and "10" after an add, so the caller
					// can tell them apart.
					setResult(RESULT_OK, intent);
					finish();
					Constant.getOFF(context);
				} else if (JSONOperataion.getResultCode(res).equals("110")) {
					MyToast.makeText(context, JSONOperataion.getResultMessage(res));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismisBaseDialog();
				MyToast.makeText(context, "网络异常请稍后再试");
			}
		});

	}

	/**
	 * 新增收货地址接口调用
	 * 
	 * @param params
	 */
	public void NewSite(RequestParams params) {
		// Posts the new address; on "200" it returns RESULT_OK with "finish" = "10". On "110" it
		// shows the server message.
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String res = new String(responseBody);
				dismisBaseDialog();
				if (JSONOperataion.getResultCode(res).equals("200")) {
					Intent intent = new Intent();
					intent.putExtra("finish", "10");
					setResult(RESULT_OK, intent);
					finish();
					Constant.getOFF(context);
				} else if (JSONOperataion.getResultCode(res).equals("110")) {
					MyToast.makeText(context, JSONOperataion.getResultMessage(res));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismisBaseDialog();
				MyToast.makeText(context, "网络异常请稍后再试");
			}
		});
	}

	/**
	 * 获取所有地址
	 */
	public void getAllAddressData() {
		// Fetches the full region tree with act=getRegion and builds the picker from it.
		RequestParams params = new RequestParams();
		params.put("act", "getRegion");
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String s = new String(responseBody);
				dismisBaseDialog();
				// getHttpMessage is passed every reply, before the result code is checked.
				JSONOperataion.getHttpMessage(s, context);
				if (JSONOperataion.getResultCode(s).equals("200")) {
					// The raw reply is saved through Constant.saveRegionData before it is parsed.
					Constant.saveRegionData(s, context);
					regionInfoList = JSONOperataion.getRegionData(s);
					initPickView();
					// The tap handler is attached only after a successful fetch, so before then,
					// or after a failed fetch, tapping the region field does nothing.
					site_region_name.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 点击按钮之后隐藏虚拟键盘
							Constant.OFF_KEYBOARD(context, v);
							showPickView();
						}
					});
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismisBaseDialog();
				MyToast.makeText(context, "网络异常请稍后再试");
			}
		});
	}

	/**
	 * Walks regionInfoList three levels deep, one list per picker column. For example, one
	 * province with two cities holding three and one districts gives options1Items size 1,
	 * options2Items [[c1,c2]] and options3Items [[[d1,d2,d3],[d4]]].
	 */
	public void initPickView() {
		optionsPickerView = new OptionsPickerView<String>(context);
		options1Items = new ArrayList<>();
		options2Items = new ArrayList<>();
		options3Items = new ArrayList<>();
		for (int i = 0; i < regionInfoList.size(); i++) {
			options1Items.add(regionInfoList.get(i).getRegion_name());
			ArrayList<String> level2Names = new ArrayList<>();
			ArrayList<ArrayList<String>> level3Lists = new ArrayList<>();
			for (int j = 0; j < regionInfoList.get(i).getRegionInfoList().size(); j++) {
				level2Names.add(regionInfoList.get(i).getRegionInfoList().get(j).getRegion_name());
				ArrayList<String> level3Names = new ArrayList<>();
				for (int z = 0; z < regionInfoList.get(i).getRegionInfoList().get(j).getRegionInfoList().size(); z++) {
					level3Names.add(regionInfoList.get(i).getRegionInfoList().get(j).getRegionInfoList().get(z).getRegion_name());
				}
				level3Lists.add(level3Names);
			}
			options2Items.add(level2Names);
			options3Items.add(level3Lists);
		}
		// The final true makes the columns linked, so each column shows the children of the item
		// chosen to its left.
		optionsPickerView.setPicker(options1Items, options2Items, options3Items, true);
		optionsPickerView.setTitle("选择城市");
		optionsPickerView.setCyclic(false, false, false);
		// Preselects index 1, the second entry, in every column.
		optionsPickerView.setSelectOptions(1, 1, 1);
		optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			// 三个分组
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// The picker's indices map straight back into regionInfoList, because the columns
				// were built in the same order. The three names are joined with no separator.
				site_region_name
						.setText(regionInfoList.get(options1).getRegion_name() + regionInfoList.get(options1).getRegionInfoList().get(option2).getRegion_name()
								+ regionInfoList.get(options1).getRegionInfoList().get(option2).getRegionInfoList().get(options3).getRegion_name());
				// Keeps the district-level id, which PostData sends as region_id.
				region_id = regionInfoList.get(options1).getRegionInfoList().get(option2).getRegionInfoList().get(options3).getRegion_id();
			}
		});
	}

	private void showPickView() {
		optionsPickerView.show();
	}

}
