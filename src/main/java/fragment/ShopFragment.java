/*
 * Lists nearby shops from the server under act=getStore, sending the device longitude and latitude
 * from Constant with every request. It supports pull-down reload, pull-up paging and a keyword
 * search bar. Two top bars share the screen: a plain one with the title and a search icon, and a
 * search one with an input field that replaces it once the icon is tapped. GetData loads a fresh
 * first page into a new ShopAdapter and sets page_index to 2. getAddPageShopData fetches later
 * pages and hands them, with the server's page counts, to initViewData, which appends them and
 * moves page_index on. Both request paths post message 0 to handler to stop the refresh spinners.
 */
package fragment;

import activity.CityActivity;

import adapter.ShopAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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

import info.ResultCountInfo;
import info.ShopInfo;

import java.util.ArrayList;
import java.util.List;

import view.MyDialog;
import view.MyToast;
import view.PullToRefreshView;

public class ShopFragment extends BaseFragment {

	private ListView shop_list;
	private RelativeLayout shop_layout1;
	private LinearLayout shop_layout2;
	private TextView shop_topLeft, shop_topRight, shop_topTitle, shop2_topLeft,
			shop2_topRight;
	private EditText shop2_topTitle;
	private PullToRefreshView shop_refresh;
	private ShopAdapter adapter;
	/**
	 * Rows shown by adapter. initView starts it empty, and each successful GetData replaces it
	 * with a newly parsed list.
	 */
	private List<ShopInfo> list;
	private MyDialog myDialog;
	/**
	 * The next page the footer asks for. Each load through GetData sends no "page", so paging
	 * starts again at 2.
	 */
	private int page_index = 2;
	/**
	 * Visibility of shop_layout1, read again at each pull-up to decide whether the page request
	 * belongs to a search.
	 */
	private int layout1Visibility;
	int Oldposition = 0; // 记录上一次第一个可见项的索引
	/**
	 * Request code that onActivityResult matches before copying the city_key extra into both left
	 * labels.
	 */
	private static final int CITY = 2001;
	private ResultCountInfo countInfo;


	@Override
	protected int getLayoutID() {
		return R.layout.fragment_shop;
	}

	@Override
	protected void initTopbar() {
		shop_layout1 = (RelativeLayout) findViewById(R.id.shop_layout1);
		shop_topLeft = (TextView) findViewById(R.id.shop_topLeft);
		shop_topRight = (TextView) findViewById(R.id.shop_topRight);
		shop_topTitle = (TextView) findViewById(R.id.shop_topTitle);

		//布局二
		shop_layout2 = (LinearLayout) findViewById(R.id.shop_layout2);
		shop2_topLeft = (TextView) findViewById(R.id.shop2_topLeft);
		shop2_topTitle = (EditText) findViewById(R.id.shop2_topTitle);
		shop2_topRight = (TextView) findViewById(R.id.shop2_topRight);
		// Both bars get the same arrow icon on the left and the same search icon on the right, so
		// switching bars keeps the look of each side.
		setDrawableToTextView(shop_topLeft, R.mipmap.ty_top_jt,2);
		setDrawableToTextView(shop2_topLeft, R.mipmap.ty_top_jt,2);
		shop_topTitle.setText("店铺");
		setDrawableToTextView(shop2_topRight, R.mipmap.soushuo,0);
		setDrawableToTextView(shop_topRight, R.mipmap.soushuo,0);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK with request code CITY changes the labels. It sets both bars to the
		// same city, so they agree whichever bar is visible.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case CITY:
				shop_topLeft.setText(data.getStringExtra("city_key"));
				shop2_topLeft.setText(data.getStringExtra("city_key"));
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void initControl() {
		shop_list = (ListView) findViewById(R.id.shop_list);
		shop_refresh = (PullToRefreshView) findViewById(R.id.shop_refresh);
	}

	@Override
	protected void initData() {
		// The dialog opened here is closed by GetData's success or failure callback.
		showBaseDialog();
		RequestParams params = new RequestParams();
		params.put("act", "getStore");
		params.put("lng", Constant.GetLongitude(context));
		params.put("lat", Constant.GetLatitude(context));
		GetData(params);
		Log.i("位置",
				Constant.GetLongitude(context) + "**************" + Constant.GetLatitude(context));
	}

	@Override
	protected void initView() {
		// Needs shop_list from initControl. It binds an empty adapter so the list has an adapter
		// before the first response replaces it.
		list = new ArrayList<ShopInfo>();
		adapter = new ShopAdapter(list, context);
		shop_list.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		shop_topLeft.setOnClickListener(this);
		shop2_topLeft.setOnClickListener(this);
		shop2_topRight.setOnClickListener(this);
		shop_topRight.setOnClickListener(this);

		// 顶部刷新数据
		shop_refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Reloads without keywords even while the search bar is open, so a pull-down
				// brings back the unfiltered nearby list.
				RequestParams params = new RequestParams();
				params.put("act", "getStore");
				params.put("lng", Constant.GetLongitude(context));
				params.put("lat", Constant.GetLatitude(context));
				Log.i("位置",
						Constant.GetLongitude(context) + "**************" + Constant.GetLatitude(context));
				GetData(params);
			}
		});

		// 底部去加载更多
		shop_refresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// 普通标题栏隐藏时处于搜索状态，带上搜索条件
				layout1Visibility = shop_layout1.getVisibility();
				RequestParams params = new RequestParams();
				// onClick sets View.GONE on shop_layout1 when the search bar opens.
				// Only in that state are keywords sent with the page request; coordinates always are.
				if (layout1Visibility == View.GONE) {
					params.put("keywords", shop2_topTitle.getText().toString());

				}
				params.put("lng", Constant.GetLongitude(context));
				params.put("lat", Constant.GetLatitude(context));
				params.put("page", page_index);
				params.put("act", "getStore");
				getAddPageShopData(params);
			}
		});

		// The search bar's right label also answers the send action and the enter key, running the
		// same search as shop2_topTitle below. Any other action returns false, so the system
		// handles it.
		shop2_topRight.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// event is null unless the action came from an enter key, so it is checked before
				// getKeyCode is called.
				if ((actionId == EditorInfo.IME_ACTION_SEND)
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// 搜索,隐藏键盘
					Constant.OFF_KEYBOARD(context, shop2_topRight);
					RequestParams params = new RequestParams();
					params.put("lng", Constant.GetLongitude(context));
					params.put("lat", Constant.GetLatitude(context));
					params.put("keywords", shop2_topTitle.getText().toString());
					params.put("act", "getStore");
					GetData(params);
					return true;
				} else {
					return false;
				}
			}
		});

		shop2_topTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if ((actionId == EditorInfo.IME_ACTION_SEND)
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// 搜索
					Constant.OFF_KEYBOARD(context, shop2_topRight);
					RequestParams params = new RequestParams();
					params.put("lng", Constant.GetLongitude(context));
					params.put("lat", Constant.GetLatitude(context));
					params.put("keywords", shop2_topTitle.getText().toString());
					params.put("act", "getStore");
					GetData(params);
					return true;
				} else {
					return false;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Both left labels open CityActivity with startActivity, which returns no result. The
		// labels are refilled from preferences by onResume when this screen comes back.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.shop_topLeft:
			intent.setClass(context, CityActivity.class);
			startActivity(intent);
			Constant.getON(context);
			break;
		case R.id.shop_topRight:
			// This GONE state of shop_layout1 is what the footer listener reads to treat later
			// pages as search pages.
			shop_layout1.setVisibility(View.GONE);
			shop_layout2.setVisibility(View.VISIBLE);
			break;
		case R.id.shop2_topLeft:
			intent.setClass(context, CityActivity.class);
			startActivity(intent);
			Constant.getON(context);
			break;
		case R.id.shop2_topRight:
			Constant.OFF_KEYBOARD(context, shop2_topRight);
			// Runs the same search as the editor actions: the input field's text plus coordinates,
			// loaded as a fresh first page.
			RequestParams params = new RequestParams();
			params.put("lng", Constant.GetLongitude(context));
			params.put("lat", Constant.GetLatitude(context));
			params.put("keywords", shop2_topTitle.getText().toString());
			params.put("act", "getStore");
			GetData(params);
			break;
		}
	}

	/**
	 * page_index is reset when the request is sent, not when it succeeds, so even a failed reload
	 * restarts paging at 2. On code 200, list is replaced and a new ShopAdapter is bound, which
	 * drops any appended pages. Code 110 shows the server's message. The spinners and the base
	 * dialog are closed on both success and failure.
	 */
	public void GetData(RequestParams params) {
		page_index = 2;
		AsyncHttpClient client = new AsyncHttpClient();

		client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String res = new String(responseBody);
				Log.i("shadowX", res);
				handler.sendEmptyMessage(0);
				dismisBaseDialog();
				if (JSONOperataion.getResultCode(res).equals("200")) {

					list = JSONOperataion.getData(JSONOperataion
							.getResultArrayData(res));
					Log.i("shadwoX", list.toString());
					adapter = new ShopAdapter(list, context);
					shop_list.setAdapter(adapter);
				} else if (JSONOperataion.getResultCode(res).equals("110")) {
					MyToast.makeText(context,
							JSONOperataion.getResultMessage(res));
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				handler.sendEmptyMessage(0);
				dismisBaseDialog();
				MyToast.makeText(context, "网络异常请稍后再试");
			}
		});
	}

	/**
	 * Message 0 stops both spinners, because one handler serves whichever gesture started the
	 * request.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				shop_refresh.onFooterRefreshComplete();
				shop_refresh.onHeaderRefreshComplete();
				break;

			}
		}
	};

	@Override
	public void onResume() {
		// Reads system_user_city from the system_user preferences each time the fragment resumes;
		// when none is stored, both labels become empty. onResume follows onActivityResult on
		// return from another activity, so the stored city replaces any city set there.
		SharedPreferences preferences_suer = context.getSharedPreferences(
				"system_user", Context.MODE_PRIVATE);
		shop_topLeft.setText(preferences_suer.getString("system_user_city",
				""));
		shop2_topLeft.setText(preferences_suer.getString("system_user_city",
				""));
		super.onResume();
	}

	/**
	 * 加载更多店铺
	 */
	private void getAddPageShopData(RequestParams params) {
		Log.i("jam",
				"-----------------------goodsList-----sw---------------------"
						+ HttpOperataion.URL_TITLE + "&" + params);
		// Fetches a later page with a GET request. On code 200 it reads the page counts into
		// countInfo and passes the parsed shops and those counts to initViewData, which decides
		// whether to append. Other codes leave the list alone, and the spinners stop for every
		// response and every failure.
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String s = new String(responseBody);
				JSONOperataion.getHttpMessage(s, context);
				if (JSONOperataion.getResultCode(s).equals("200")) {
					countInfo = JSONOperataion.getResultCount(s);
					Log.i("jam",
							"-----------------------goodsList-----sw---------------------"
									+ s);
					initViewData(
							JSONOperataion.getData(JSONOperataion
									.getResultArrayData(s)), countInfo);
					Log.i("jam",
							"-----------------------goodsList-----sw---------------------"
									+ list.size());
				}
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				handler.sendEmptyMessage(0);
				dismisBaseDialog();

				MyToast.makeText(context, "网络异常请稍后再试");
			}

		});
	}

	/**
	 * 加入视图数据
	 */
	private void initViewData(List<ShopInfo> shopInfoList,
			ResultCountInfo resultCountInfo) {
		// page_index is taken from the response's curr_page when present, then compared with
		// page_count, which must be a decimal string because Integer.valueOf otherwise throws
		// NumberFormatException. Example with page_count 3: curr_page 2 is appended and page_index
		// becomes 3. curr_page 3 is the last page, so it is appended and page_index jumps to 13.
		// The next pull-up then sends page 13, and a reply whose curr_page is above 3 only shows
		// the no-more toast; a null curr_page also leads there, because 13 stays.
		Log.i("jam",
				page_index + "-----------------"
						+ resultCountInfo.getPage_count());
		if (resultCountInfo.getCurr_page() != null)
			page_index = Integer.valueOf(resultCountInfo.getCurr_page());
		// Page 1 rebinds the adapter to list, which comes from the last GetData. shopInfoList is
		// not used in this branch.
		if (page_index == 1) {
			adapter = new ShopAdapter(list, context);
			shop_list.setAdapter(adapter);
		} else if (page_index > (Integer.valueOf(resultCountInfo
				.getPage_count()))) {
			MyToast.makeText(context, "没有更多啦");
		} else if (page_index <= (Integer.valueOf(resultCountInfo
				.getPage_count()))) {
			// Read before the append, so it is the row the user was looking at.
			Oldposition = shop_list.getFirstVisiblePosition();
			if (page_index == (Integer.valueOf(resultCountInfo.getPage_count()))) {

				adapter.addAll(shopInfoList);
				// Setting page_index 10 past page_count keeps the increment below from running.
				page_index = Integer.valueOf(resultCountInfo.getPage_count()) + 10;
			} else {
				adapter.addAll(shopInfoList);

			}
			shop_list.setSelection(Oldposition + 1); // 加载更多完成后定位到加载前第一个可见项的后一项
		}
		// Advances only while page_index is below page_count, so after the last page nothing is
		// added here.
		if (resultCountInfo.getCurr_page() != null)
			if (page_index < Integer.valueOf(resultCountInfo
					.getPage_count()))
				page_index++;
	}
}
