/*
 * Drives a category browsing screen: a top bar with city, search and messages, a left list of
 * top-level categories, a right list of the selected category's items, and a banner gallery.
 * initData reads an optional category id from the fragment arguments, sizes the banner area, shows
 * the loading dialog and calls GetClassData. On result code 200 that response fills
 * goodsChassDatas and the banner list one, builds both adapters and preselects the first category.
 * Tapping a category swaps the right-hand adapter, and banner taps go through judgeBannerType to
 * an HTML, goods or store screen. onDestroy clears the argument state and asks MainActivity to
 * drop its bundle.
 */
package fragment;

import activity.ChatActivity;
import activity.CityActivity;
import activity.CommodityDetailsActivity;
import activity.HtmlActivity;
import activity.LoginActivity;
import activity.MainActivity;
import activity.SearchActivity;
import activity.StoreHomeActivity;

import adapter.ClassifyAdapter;
import adapter.ClassifyAdapterGai;
import adapter.ListView2Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseFragment;

import com.hczx.shadow.gongji.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import http.HttpOperataion;
import http.JSONOperataion;

import info.GoodsChassData;
import info.GoodsClassInfo;
import info.HomeAdInfo;
import info.HomeInfo;

import java.util.List;

import view.MyGalleray;
import view.MyToast;

public class ClassifyFragment extends BaseFragment {
	private TextView ed_topLeft, ed_topTitle, ed_topRight;
	private LinearLayout classify_galleray_dot;
	private MyGalleray classify_galleray;

	private ClassifyAdapterGai expandableAdapter;

	private GridView classify_gridview;
	private View fengexian;
	private ListView listView;
	private ListView2Adapter listView2Adapter;
	private HomeInfo homeInfo;
	private List<HomeAdInfo> one;
	/**
	 * Request code matched in onActivityResult to take the chosen city from the city_key extra.
	 */
	private static final int CITY = 2001;
	private RelativeLayout ad_class;
	private ListView classify_listview;
	private ClassifyAdapter adapter;
	private GoodsClassInfo goodsClassInfo;
	private List<GoodsChassData> goodsChassDatas;
	private List<String> group;
	private List<List<String>> child;

	private int GroupPosition, ChildPosition;

	private int xxx;

	private int lastClick = -1;

	/**
	 * Set from the "id" argument. When it stays null, getCate is posted without a cate_id.
	 */
	String cate_id;

	private String type;
	Bundle bundle;

	@Override
	protected int getLayoutID() {
		return R.layout.fragment_classify;
	}

	@Override
	protected void initTopbar() {
		ed_topLeft = (TextView) findViewById(R.id.ed_topLeft);
		ed_topTitle = (TextView) findViewById(R.id.ed_topTitle);
		ed_topRight = (TextView) findViewById(R.id.ed_topRight);

		setDrawableToTextView(ed_topLeft, R.mipmap.ty_top_jt, 2);
		setDrawableToTextView(ed_topRight, R.drawable.icon_top_msg, 0);

	}

	@Override
	public void onResume() {
		SharedPreferences preferences_suer = context.getSharedPreferences(
				"system_user", Context.MODE_PRIVATE);
		ed_topLeft.setText(preferences_suer.getString(
				"system_user_city", ""));
		super.onResume();
	}

	@Override
	protected void initControl() {
		classify_listview = (ListView) findViewById(R.id.classify_listview);
		listView = (ListView) findViewById(R.id.listview2);
		classify_galleray = (MyGalleray) findViewById(R.id.classify_galleray);
		classify_gridview = (GridView) findViewById(R.id.classify_gridview);
		fengexian = findViewById(R.id.fengexian);
		classify_galleray_dot = (LinearLayout) findViewById(R.id.classify_galleray_dot);
		ad_class = (RelativeLayout) findViewById(R.id.ad_class);

		// The separator and the left category list both take one fifth of the screen width; for
		// example, 1080 px gives 216 px each.
		ViewGroup.LayoutParams lp = fengexian.getLayoutParams();
		lp.width = Constant.getWIDTH(context) / 5;
		fengexian.setLayoutParams(lp);

		ViewGroup.LayoutParams lpx = classify_listview.getLayoutParams();
		lpx.width = Constant.getWIDTH(context) / 5;
		classify_listview.setLayoutParams(lpx);

	}

	@Override
	protected void initData() {
		bundle = null;
        bundle = getArguments();
        if(bundle != null ){
            cate_id = bundle.getString("id");
            Log.d("ssss", "cate_id"+cate_id);
        
        }
   	// The cast requires this fragment to be hosted by MainActivity; any other host throws
   	// ClassCastException.
   	type = ((MainActivity) getContext()).getType();
		
		int widthX = Constant.getWIDTH(context);
		// Uses the list width assigned in initControl. For example, with a 1080 px screen: (1080 −
		// 216) / 4 − 18 = 198 px, which becomes the banner height at full width.
		int imagewidth = (widthX - classify_listview.getLayoutParams().width) / 4 - 18;
		ViewGroup.LayoutParams layoutParams = ad_class.getLayoutParams();
		layoutParams.height = imagewidth;
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		ad_class.setLayoutParams(layoutParams);

		// Dismissed in both GetClassData callbacks.
		showBaseDialog();

		SharedPreferences preferences_suer = context.getSharedPreferences(
				"system_user", Context.MODE_PRIVATE);
		ed_topLeft.setText(preferences_suer.getString(
				"system_user_city", ""));

		GetClassData(cate_id);

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void setListener() {
		ed_topLeft.setOnClickListener(this);
		ed_topTitle.setOnClickListener(this);
		ed_topRight.setOnClickListener(this);
		classify_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Clicks can only occur after GetClassData succeeds, because the left list gets
				// its adapter there. A category whose item list is null leaves the previous items
				// and index unchanged.
				if (goodsChassDatas.get(position).getGoodsListInfoList() != null) {
					ListView2Adapter listView2Adapter = new ListView2Adapter(getActivity(),
							goodsChassDatas.get(position)
									.getGoodsListInfoList());
					listView.setAdapter(listView2Adapter);

					// Tells the category adapter which row is current.
					expandableAdapter.setIndex(position);
				}
			}

		});

	}

	/**
	 * Linear scan by id that scrolls to the first match and updates the adapter index, without
	 * swapping the right-hand items. id must be non-null, and goodsChassDatas must already be
	 * loaded. When nothing matches, nothing changes.
	 */
	public void selectClassify(String id) {
		for (int i = 0; i < goodsChassDatas.size(); i++) {
			if (id.equals(goodsChassDatas.get(i).getId())) {
				classify_listview.setSelection(i);

				expandableAdapter.setIndex(i);

				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; the city name comes from the city_key extra.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case CITY:
				ed_topLeft.setText(data.getStringExtra("city_key"));
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ed_topLeft:
			intent.setClass(context, CityActivity.class);
			startActivity(intent);
			Constant.getON(context);

			break;
		case R.id.ed_topTitle:
			intent.setClass(context, SearchActivity.class);
			startActivity(intent);
			Constant.getON(context);

			break;
		case R.id.ed_topRight:
			// A stored login_state of "login_on" opens chat. Anything else, including a missing
			// key that defaults to "login_off", opens LoginActivity and finishes the host
			// activity.
			SharedPreferences sp = context
					.getSharedPreferences("login_sp", Context.MODE_PRIVATE);
			String login = sp.getString("login_state",
					"login_off");
			if (login.equals("login_on")) {
				intent.setClass(context, ChatActivity.class);
				startActivity(intent);
				Constant.getON(context);

			} else {
				context.startActivity(new Intent(context, LoginActivity.class));
				getActivity().finish();
				Constant.getON(context);

			}
			break;
		}

	}

	/**
	 * Maps each ad to its logo in the same order, so gallery index i matches one.get(i) in the
	 * click listeners. An empty list gives an empty array.
	 */
	public static String[] getListToString(List<HomeAdInfo> homeAdInfo) {
		String[] string = new String[homeAdInfo.size()];
		for (int i = 0; i < homeAdInfo.size(); i++) {
			string[i] = homeAdInfo.get(i).getLogo();
		}
		return string;
	}

	/*
	 * getCate方法
	 */
	public void GetClassData(String cate_id) {
		AsyncHttpClient mClient = new AsyncHttpClient();
		RequestParams r = new RequestParams();
		r.put("act", "getCate");
		if (cate_id != null) {
			r.put("cate_id", cate_id);
		}
		mClient.post(HttpOperataion.URL_TITLE, r,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// The dialog is dismissed first in both callbacks, whatever the result
						// code.
						dismisBaseDialog();
						String s = new String(responseBody);
						Log.i("分类", s);
						if (JSONOperataion.getResultCode(s).equals("200")) {
							goodsChassDatas = JSONOperataion
									.getGoodsClassData(s);
							// The banner list comes from the same getCate response as the
							// categories.
							one = JSONOperataion.getNewBannerData(s);

							classify_galleray.start(context,
									getListToString(one), null, 3000,
									classify_galleray_dot, R.mipmap.sy_clink,
									R.mipmap.sy_no);
							// 一级分类列表的adapter
							expandableAdapter = new ClassifyAdapterGai(context,
									goodsChassDatas);
							classify_listview.setAdapter(expandableAdapter);
							expandableAdapter.notifyDataSetChanged();
							// The first category is preselected only when the list is non-empty
							// and its first entry is non-null.
							if (goodsChassDatas != null
									&& goodsChassDatas.size() != 0
									&& goodsChassDatas.get(0) != null) {

								// 用来加载，第一个一级下数据的adapter
								ListView2Adapter listView2Adapter = new ListView2Adapter(
										getActivity(), goodsChassDatas.get(0)
												.getGoodsListInfoList());
								listView.setAdapter(listView2Adapter);

								expandableAdapter.setIndex(0);
							}
							// The listener reads the field one at tap time, so a later getAD that
							// replaces one changes what a tap opens.
							classify_galleray
									.setMyOnItemClickListener(new MyGalleray.MyOnItemClickListener() {
										@Override
										public void onItemClick(int curIndex) {
											judgeBannerType(one.get(curIndex));
										}
									});
						} else {
							// "110" toasts the server message; other non-200 codes are silent.
							if (JSONOperataion.getResultCode(s).equals("110")) {
								MyToast.makeText(context,
										JSONOperataion.getResultMessage(s));

							}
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

	public void judgeBannerType(HomeAdInfo bannerInfo) {
		// Dispatches on ad_type: "html" opens HtmlActivity with fixed flag extras and article_id,
		// "goods" passes goods_id, "store" passes Store_id. Other types open nothing, but
		// Constant.getON still runs.
		if (bannerInfo.getAd_type().equals("html")) {
			Log.i("分类广告", bannerInfo.getAd_type() + bannerInfo.getAd_go_id());
			Intent intent = new Intent(context, HtmlActivity.class);
			intent.putExtra("flag", "1");
			intent.putExtra("flagX", "2");
			intent.putExtra("article_id", bannerInfo.getAd_go_id());
			Log.i("shadowX", "html" + bannerInfo.getAd_go_id());
			startActivity(intent);
		} else if (bannerInfo.getAd_type().equals("goods")) {

			Log.i("分类广告1", bannerInfo.getAd_type() + bannerInfo.getAd_go_id());
			Intent intent = new Intent(context,
					CommodityDetailsActivity.class);
			intent.putExtra("goods_id", bannerInfo.getAd_go_id());
			startActivity(intent);

		} else if (bannerInfo.getAd_type().equals("store")) {
			Log.i("分类广告2", bannerInfo.getAd_type() + bannerInfo.getAd_go_id());

			Intent intent = new Intent(context, StoreHomeActivity.class);
			intent.putExtra("Store_id", bannerInfo.getAd_go_id());
			startActivity(intent);

		}
		Constant.getON(context);
	}

	/**
	 * Alternative banner loader that posts caller-built params and parses the result array through
	 * getAdData. On 200 it replaces one and restarts the gallery. Failures and other codes are
	 * ignored without a message.
	 */
	public void getAD(RequestParams r) {
		Log.i("广告", HttpOperataion.URL_TITLE + "&" + r);
		AsyncHttpClient mClient = new AsyncHttpClient();
		mClient.post(HttpOperataion.URL_TITLE, r,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String s = new String(responseBody);
						if (JSONOperataion.getResultCode(s).equals("200")) {
							one = JSONOperataion.getAdData(JSONOperataion
									.getResultArrayData(s));

							classify_galleray.start(context,
									getListToString(one), null, 3000,
									classify_galleray_dot, R.mipmap.sy_clink,
									R.mipmap.sy_no);
							classify_galleray
									.setMyOnItemClickListener(new MyGalleray.MyOnItemClickListener() {
										@Override
										public void onItemClick(int curIndex) {
											judgeBannerType(one.get(curIndex));
										}
									});
						} else {
							if (JSONOperataion.getResultCode(s).equals("110")) {

							}
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {

					}
				});
	}
	/**
	 * Clears cate_id and the bundle so the next initData reads fresh arguments. The cast assumes
	 * the fragment is still attached to MainActivity when this runs.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
        bundle =null;
        cate_id = null;
		MainActivity activity = (MainActivity) getActivity();
      activity.setBundleNull();
        
        Log.d("ssss", "onDestroy");
	}
}
