/*
 * Builds the order confirmation screen: it binds the recipient, address, goods list, points,
 * remark and total views, and registers click handlers for the back arrow, address row, confirm
 * button and delivery-time row. It watches layout changes on the root view to tell when the soft
 * keyboard opens or closes, using a threshold of one third of the screen height that initView
 * computes. When the user presses Done in the points field, it hides the keyboard and jisuan
 * recomputes the total from amount minus points divided by 100. The address row opens
 * MySiteActivity for a result, and SrtAdd offers the same screen from a dialog. The helper methods
 * convert points to money, pick the larger or smaller of two numeric strings, and split a date
 * string into integers.
 */
package activity;

import adapter.PuyGoodsAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import info.OrderInfo;
import info.PuyGoodsInfo;

import java.util.List;

public class ConfirmOrderActivity extends BaseActivity {
	private TextView tb_topLeft;
	private TextView tb_topRight;
	private TextView tv_topTitle;
	// 收件人
	private TextView confirm_add_name;
	private TextView confirm_add_phone;
	// 地址
	private TextView confirm_add_site;
	// 布局
	private LinearLayout confirm_add;
	// 商品列表
	private RecyclerView confirm_gridview;
	private TextView confirm_shsj;
	// 使用积分
	private EditText confirm_syjf;
	// 备注
	private EditText confirm_bz;
	// 商品价格
	private TextView confirm_spjg;
	// 积分
	private TextView confirm_jf;
	// 合计
	private TextView confirm_hj;
	private TextView confirm_ok;
	private TextView confirm_psfs;
	private PuyGoodsAdapter adapter;
	private List<PuyGoodsInfo> list;
	private OrderInfo orderInfo;
	private ProgressDialog dialogs;
	/**
	 * Ratio used by chengeJifen: 100 points count as one unit of money.
	 */
	private String rec_id;
	// 积分与金额的换算比例
	private double JifenBiLi = 100;
	/**
	 * amount must hold a number for jisuan to show a total, because it returns early while amount
	 * is null.
	 */
	private String user_id, amount, integral;
	String addr_id = "1";
	private String add = null;
	private View activityRootView;
	private int screenHeight = 0;
	private int keyHeight = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_confirm_order;
	}

	@Override
	protected void initTopbar() {
		tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
		tb_topRight = (TextView) findViewById(R.id.tb_topRight);
		tv_topTitle = (TextView) findViewById(R.id.tb_topTitle);
		Constant.setDrawableToTextView(context, tb_topLeft,
				R.mipmap.top_fh_jt, 0);
		tv_topTitle.setText(R.string.app_name);

	}

	@Override
	protected void initControl() {
		// 收件人
		confirm_add = (LinearLayout) findViewById(R.id.confirm_add);
		confirm_add_name = (TextView) findViewById(R.id.confirm_add_name);
		confirm_add_phone = (TextView) findViewById(R.id.confirm_add_phone);

		confirm_add_site = (TextView) findViewById(R.id.confirm_add_site);
		confirm_gridview = (RecyclerView) findViewById(R.id.confirm_gridview);
		// 设置横向滑动
		confirm_gridview.setLayoutManager(new LinearLayoutManager(context,
				LinearLayoutManager.HORIZONTAL, false));
		confirm_shsj = (TextView) findViewById(R.id.confirm_shsj);
		confirm_syjf = (EditText) findViewById(R.id.confirm_syjf);

		confirm_bz = (EditText) findViewById(R.id.confirm_bz);
		confirm_spjg = (TextView) findViewById(R.id.confirm_spjg);
		confirm_jf = (TextView) findViewById(R.id.confirm_jf);
		confirm_hj = (TextView) findViewById(R.id.confirm_hj);
		confirm_ok = (TextView) findViewById(R.id.confirm_ok);
		// 配送方式
		confirm_psfs = (TextView) findViewById(R.id.confirm_psfs);
		// 监听键盘的弹起
		activityRootView = findViewById(R.id.parent_confirmOrder);
		// A jump in the root view's bottom edge larger than keyHeight is read as the keyboard
		// appearing or disappearing. For example, on a 1920-pixel screen keyHeight is 640, so a
		// layout whose bottom moves from 1800 up to 1000 (a drop of 800) counts as the keyboard
		// opening.
		activityRootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				// Zero values appear on the first layout pass, so they are excluded to avoid a
				// false detection.
				if (oldBottom != 0 && bottom != 0
						&& (oldBottom - bottom > keyHeight)) {
					Toast.makeText(ConfirmOrderActivity.this, "监听到软键盘弹起...",
							Toast.LENGTH_SHORT).show();
				} else if (oldBottom != 0
						&& bottom != 0
						&& (bottom - oldBottom > keyHeight)) {
					Toast.makeText(ConfirmOrderActivity.this, "监听到软件盘关闭...",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		tb_topLeft.setOnClickListener(this);
		confirm_add.setOnClickListener(this);
		confirm_ok.setOnClickListener(this);
		confirm_shsj.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void initView() {
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); // 获取屏幕高度
		// For example, a 1920-pixel-high screen gives a threshold of 640 pixels.
		keyHeight = screenHeight / 3;// 阀值设置为屏幕高度的1/3

		confirm_syjf
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the Done action is handled. Returning false below lets the input
						// method still run its default handling for that action.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							// 当按下完成按钮时

							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);

							// 当前软键盘是打开的
							if (imm.isActive()) {
								// 隐藏输入法
								imm.hideSoftInputFromInputMethod(
										v.getApplicationWindowToken(), 0);
								// 比较输入积分与可用积分
								stringToFloat(confirm_syjf.getText()
										.toString(), integral, 2);
								jisuan();
							}
						}
						return false;
					}

				});

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.confirm_add:// 输入收货人
			// Goes to the address screen with the "flag" extra set to "1".
			intent.setClass(context, MySiteActivity.class);
			intent.putExtra("flag", "1");
			// Request code 1 opens the address list with the "flag" extra set to "1".
			startActivityForResult(intent, 1);

			break;
		case R.id.tb_topLeft:// 返回
			finish();
			overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
			break;

		default:
			break;
		}

	}

	/**
	 * 提示添加收货地址
	 */
	public void SrtAdd() {
		// Unlike the address row, "去添加" starts MySiteActivity without waiting for a result and
		// then closes this screen. "取消" only dismisses the dialog.
		new AlertDialog.Builder(this).setTitle("请添加收货地址")
				.setPositiveButton("去添加", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(context, MySiteActivity.class);
						intent.putExtra("flag", "1");
						startActivity(intent);
						finish();
					}
				})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * 积分与余额抵扣的方法
	 */
	private void jisuan() {
		// Nothing is shown until amount is set. Input that does not parse leaves the total text
		// unchanged.
		if (amount != null) {
			float moneys = Float.valueOf(amount);
			String mi = confirm_syjf.getText().toString();
			if (mi != null) {
				try {
					// Points are divided by 100 to give money. For example, amount "50" with "300"
					// points gives 50 − 3 = 47.0, shown as "合计：47.0元".
					float my = Float.valueOf(mi) / 100;
					float mh = moneys - my;
					confirm_hj.setText("合计：" + mh + "元");
				} catch (NumberFormatException e) {
				}
			}
		}
	}

	/**
	 * 积分转换成金额
	 */
	public double chengeJifen(String jifen) {
		// If the text does not parse, fen stays 1.0 and the result is 0.01. For example, "250"
		// gives 2.5.
		double fen = 1.0;
		try {
			fen = Double.parseDouble(jifen);
		} catch (Exception e) {
		}
		return fen / JifenBiLi;
	}

	/**
	 * Same conversion for an int value: 250 points gives 2.5.
	 */
	public double chengeJifen(int jifen) {
		double fen = 0;
		fen = jifen;
		return fen / JifenBiLi;
	}

	/**
	 * 字符串转换成float型，并且进行比较 bigOrSmall=1返回较大值，否则返回较小值
	 */
	public float stringToFloat(String str1, String str2, int bigOrSmall) {
		// A null argument, or text that does not parse as a float, yields 0. For example, ("3",
		// "5", 1) returns 5.0 and ("3", "5", 2) returns 3.0.
		if (str1 == null || str2 == null) {
			return 0;
		}
		try {
			float fl1 = Float.parseFloat(str1);
			float fl2 = Float.parseFloat(str2);
			if (bigOrSmall == 1) {
				if (fl1 > fl2) {
					return fl1;
				} else {
					return fl2;
				}
			} else {
				if (fl1 > fl2) {
					return fl2;
				} else {
					return fl1;
				}
			}
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Splits str on the regex splite and parses each piece into a five-slot array, leaving unused
	 * slots at 0. For example, "2020-5-1" split on "-" gives {2020, 5, 1, 0, 0}. More than five
	 * pieces throws ArrayIndexOutOfBoundsException, and a non-numeric piece throws
	 * NumberFormatException.
	 */
	public static int[] getYMDArray(String str, String splite) {
		int[] ym = { 0, 0, 0, 0, 0 };
		if (str == null || str.length() <= 0) {
			return ym;
		}
		String[] temp = str.split(splite);
		int temp_count = 0;
		for (String string : temp) {
			ym[temp_count] = Integer.valueOf(string);
			temp_count++;
		}
		return ym;
	}


}
