/*
 * Static helpers shared across the app's screens. They persist region, user, login and
 * browsing-history values in SharedPreferences files named by the constants below, validate form
 * input, drive the soft keyboard and screen transitions, and load images into views. Each getter
 * reads the same file and key its matching setter writes, so a value saved by one method is read
 * back by its pair. The browsing history is one JSON string: saveRecord reads it through getRecord
 * and removeDuplicate, puts the new id first and writes it back. checkLogin sends a logged-out
 * user to LoginActivity with the slide transition from getON.
 */
package constant;

import activity.LoginActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.LoadingImgUtil;

import view.MyRoundedlmageView;
import view.MyToast;

public class Constant {
	public static final String TITLE_FLAG = "title_flag";
	public static final String RMB = "\u00a5";
	public static final String SYSTEM_DATA = "system_data";

	/**
	 * Name of the preferences file that holds the region string, the displayed city and the
	 * coordinates; the constants that follow are keys inside it.
	 */
	public static final String REGION_SP = "region_sp";
	public static final String REGION_INFO_ACTION = "region_info";

	/**
	 * Name of the preferences file shared by the account, password, user code, avatar and user
	 * name keys.
	 */
	public static final String USER_SP = "user_sp";
	public static final String USER_ACCOUNT = "account";
	public static final String PASSWORD = "password";

	public static final String USER_CODE_ACTION = "user_code";
	public static final String USER_CODE_IMAGE = "user_image";

	public static final String USER_CODE_NAME = "user_name";

	public static final String CITY_LATITUDE = "city_latitude";
	public static final String CITY_LONGITUDE = "city_longitude";
	public static final String NEW_CITY = "new_city";// 显示的城市

	/**
	 * The login file stores LOGION_STATE_ACTION as a string; getLogionSate treats any value other
	 * than LOGION_ON_VALUE as logged out.
	 */
	public static final String LOGION_SP = "login_sp";
	public static final String LOGION_STATE_ACTION = "login_state";
	public static final String LOGION_ON_VALUE = "login_on";
	public static final String LOGION_OFF_VALUE = "login_off";

	/**
	 * File name and key of the browsing history, whose value is a JSON string shaped as
	 * {"ids":[{"id":"..."}]}.
	 */
	public static final String GOODSRECORD = "goodsRecord";
	public static final String GOODSRECORD_KEK = "goodsRecord_key";

	public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";
	public static final String WX_PAYSING_KEY = "YOUR_WX_PAYSIGN_KEY";

	public static final String WX_APPSECRET = "YOUR_WX_APPSECRET";
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";

	public static final String WX_PARTNERID = "YOUR_WX_PARTNER_ID";
	public static final String WX_PARTNER_KEY = "YOUR_WX_PARTNER_KEY";

	Context context;

	/**
	 * 存储 地区信息 到sp
	 */
	public static void saveRegionData(String region, Context context) {
		SharedPreferences sp = context.getSharedPreferences(REGION_SP,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(REGION_INFO_ACTION, region);
		// commit writes synchronously and returns whether it succeeded; the result is ignored
		// here, as in the other setters.
		editor.commit();
	}

	/**
	 * 设置当前显示城市
	 */
	public static void SetNowCity(String nowCity, Context context) {
		SharedPreferences sp = context.getSharedPreferences(REGION_SP,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(NEW_CITY, nowCity);
		editor.commit();
	}

	/**
	 * 得到当前显示城市
	 */
	public static String GetNowCity(Context context) {
		SharedPreferences sp = context.getSharedPreferences(REGION_SP,
				Context.MODE_PRIVATE);
		// Returns an empty string when no city has been saved.
		return sp.getString(NEW_CITY, "");
	}

	/**
	 * 设置纬度
	 */
	public static void SetLatitude(String Latitude, Context context) {
		SharedPreferences sp = context.getSharedPreferences(REGION_SP,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(CITY_LONGITUDE, Latitude);
		editor.commit();
	}

	/**
	 * 得到纬度
	 */
	public static String GetLatitude(Context context) {
		SharedPreferences sp = context.getSharedPreferences(REGION_SP,
				Context.MODE_PRIVATE);
		return sp.getString(CITY_LONGITUDE, "");
	}

	/**
	 * 设置经度
	 */
	public static void SetLongitude(String longitude, Context context) {
		SharedPreferences sp = context.getSharedPreferences(REGION_SP,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(CITY_LATITUDE, longitude);
		editor.commit();
	}

	/**
	 * 得到经度
	 */
	public static String GetLongitude(Context context) {
		SharedPreferences sp = context.getSharedPreferences(REGION_SP,
				Context.MODE_PRIVATE);
		return sp.getString(CITY_LATITUDE, "");
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobiles) {
		// matches() needs the whole string to match, so the input must be exactly 11 digits. A
		// string of 1, then 3, then nine more digits passes; a second digit of 2 fails, and so
		// does a twelfth digit. Null or empty input returns false before the regex runs.
		String telRegex = "[1][34578]\\d{9}";// "[1]"代表第1位为数字1，"[34578]"代表第二位可以为3/4/5/7/8等的数字，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	/**
	 * 这是给TextView设置图片
	 * 
	 * @param context
	 * @param textView
	 * @param resId
	 * @param position
	 *            0左 1上 2右 3下
	 */
	public static void setDrawableToTextView(Context context,
			TextView textView, int resId, int position) {
		Drawable drawable = context.getResources().getDrawable(resId);
		// setCompoundDrawables uses the drawable's bounds as they stand, and a drawable with empty
		// bounds draws nothing, so the bounds are set to its minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		switch (position) {
		case 0:
			textView.setCompoundDrawables(drawable, null, null, null);
			break;
		case 1:
			textView.setCompoundDrawables(null, drawable, null, null);
			break;
		case 2:
			textView.setCompoundDrawables(null, null, drawable, null);
			break;
		case 3:
			textView.setCompoundDrawables(null, null, null, drawable);
			break;
		// Any position outside 0–3 places the image on the left, the same as 0.
		default:
			textView.setCompoundDrawables(drawable, null, null, null);
			break;
		}
	}

	/**
	 * 判断EditText是否有内容，为空时提示
	 */
	public static boolean checkEditTextIsEmpty(EditText et, String toast_info,
			Context context) {
		// Returns true only when the text has at least one character, and whitespace counts as
		// content. A null view returns false without a toast, while an empty view shows
		// toast_info.
		boolean flage = false;
		if (et != null) {
			if (et.getText().toString() != null
					&& et.getText().toString().length() > 0
					&& !"".equals(et.getText().toString())
					&& "" != et.getText().toString()) {
				flage = true;

			} else {
				MyToast.makeText(context, toast_info);
				flage = false;
			}
		}
		return flage;
	}

	/**
	 * 判断EditText是否有内容
	 */
	public static boolean checkEditTextIsEmpty(EditText et) {
		// Same length test as the overload above, without the toast; a null view gives false.
		boolean flage = false;
		if (et != null) {
			if (et.getText().toString() != null
					&& et.getText().toString().length() > 0
					&& !"".equals(et.getText().toString())
					&& "" != et.getText().toString()) {
				flage = true;

			} else {
				flage = false;
			}
		}
		return flage;
	}

	/**
	 * 判断TextView是否有内容
	 */
	public static boolean checkEditTextIsEmpty(TextView et) {
		// Same rule for a plain TextView: null view or zero-length text gives false.
		boolean flage = false;
		if (et != null) {
			if (et.getText().toString() != null
					&& et.getText().toString().length() > 0
					&& !"".equals(et.getText().toString())) {
				flage = true;

			} else {
				flage = false;
			}
		}
		return flage;
	}

	/**
	 * 切换键盘显示状态
	 */
	public static void keyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard between shown and hidden, so the same call opens or
		// closes it; it runs only while the input method reports itself active.
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 开启键盘
	 */
	public static void ON_KEYBOARD(Context context, View et) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example through
		// OFF_KEYBOARD.
		imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 关闭键盘
	 */
	public static void OFF_KEYBOARD(Context context, View et) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding needs the window token of a view attached to the window, so et must already be on
		// screen.
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}

	/**
	 * 验证邮箱
	 */
	public static boolean isEmail(EditText edittext) {
		// The local part allows letters, digits, underscore, hyphen and dot. After @ comes either
		// a run of dotted name labels or a bracketed form of three dotted groups of 1–3 digits. It
		// must end in 2–4 letters or 1–3 digits, followed by an optional closing bracket.
		String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		String strEmail = edittext.getText().toString();
		// The pattern is compiled again on every call.
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();

	}

	/**
	 * 获取版本号
	 * 
	 * @throws Exception
	 */
	public static String getVersionName(Context context) throws Exception {
		PackageManager packageManager = context.getPackageManager();
		// Throws PackageManager.NameNotFoundException, declared here as Exception, if the package
		// lookup fails; flag 0 asks for no extra package data.
		PackageInfo packInfo = packageManager.getPackageInfo(
				context.getPackageName(), 0);
		return packInfo.versionName;
	}

	/**
	 * overridePendingTransition only takes effect when called right after startActivity or finish,
	 * which is why checkLogin calls this immediately after launching the login screen. The context
	 * must be an Activity, or the cast throws ClassCastException.
	 */
	public static void getON(Context context) {
		((Activity) context).overridePendingTransition(R.anim.right_enter,
				R.anim.left_exit);
	}

	/**
	 * Reverse slide pair for leaving a screen; it has the same Activity and timing requirements as
	 * getON.
	 */
	public static void getOFF(Context context) {
		((Activity) context).overridePendingTransition(R.anim.left_enter,
				R.anim.right_exit);
	}

	/**
	 * 获取当前时间
	 */

	public static String getTIME() {
		// "HH" is the 24-hour clock, so 13:00 formats as "13:00:00".
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
		return sDateFormat.format(new Date());
	}

	/**
	 * 得到窗口高度
	 */
	public static int getHEIGHT(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Size in pixels of the default display, read on each call.
		return wm.getDefaultDisplay().getHeight();
	}

	public static void callPhoneUser(Context context, String telNo) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
		// no call permission is needed; telNo is appended unchanged after "tel:".
		Uri data = Uri.parse("tel:" + telNo);
		intent.setData(data);
		context.startActivity(intent);
	}

	/**
	 * 得到窗口宽度
	 */
	public static int getWIDTH(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	/**
	 * 采用MD5加密算法对原字符串进行加密，生成32位字符串
	 * 
	 * @param plainText
	 * @return 32位字符串
	 */
	public static String getMD5String32(String plainText) {
		MessageDigest md5;
		byte[] digest;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			// If MD5 is unavailable, an empty string is returned instead of a hash.
			return "";
		}
		// Each char is cast to byte, which keeps only its low 8 bits. ASCII input therefore hashes
		// the same as its UTF-8 bytes, while characters above U+00FF lose their high bits.
		char[] charArray = plainText.toCharArray();
		byte[] byteArray = new byte[charArray.length];
		for (int i = 0; i < charArray.length; i++)
			byteArray[i] = (byte) charArray[i];
		digest = md5.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			// Masking turns the signed byte into 0–255, so byte -1 becomes 255 and prints "ff".
			// Values below 16 get a leading zero, so byte 10 prints "0a", which keeps the result
			// at 32 hex characters.
			int val = (digest[i]) & 0xff;
			if (val < 16)
				hexValue.append("0");
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}

	/**
	 * 采用MD5加密算法对原字符串进行加密，生成16位字符串
	 * 
	 * @param plainText
	 * @return 16位字符串
	 */
	public static String getMD5String16(String plainText) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// getBytes uses the platform default charset, so for non-ASCII text the result can differ
		// from getMD5String32's.
		md5.update(plainText.getBytes());
		byte b[] = md5.digest();
		int i;
		StringBuffer buf = new StringBuffer("");
		for (int offset = 0; offset < b.length; offset++) {
			i = b[offset];
			// Adding 256 has the same effect as masking with 0xff, so -1 becomes 255.
			if (i < 0)
				i += 256;
			if (i < 16)
				buf.append("0");
			buf.append(Integer.toHexString(i));
		}
		System.out.println("result: " + buf.toString().substring(8, 24));// 16位的加密
		// Keeps hex characters 8 to 23, the middle 16 of the 32. For ASCII input this equals the
		// same slice of getMD5String32's result.
		return buf.toString().substring(8, 24);
	}

	/**
	 * 得到当前年
	 */
	public static String getSystemDate() {
		// "yyyy" gives only the four-digit year; the same formatter is applied twice, once for the
		// log line and once for the return value.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
		Date date = new Date(System.currentTimeMillis());
		Log.i("jam", "date=" + simpleDateFormat.format(date));
		return simpleDateFormat.format(date);
	}

	/**
	 * 判断对象是否为空
	 * 
	 * @return true非空，false为空
	 */
	public static boolean judgeObjEmpty(Object obj) {
		if (obj != null) {
			return true;
		}
		return false;
	}

	/**
	 * 判断字符串是否为空&空字符串
	 * 
	 * @return true字符串内容正常，false不正常
	 */
	public static boolean judgeStringEmpty(String val) {
		// Trimming makes whitespace-only input count as empty: "  " gives false and " a " gives
		// true.
		if (val != null && !val.trim().equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * 生成6位随机数，首位不为0
	 */
	public static int verify() {
		String str = "";

		// The first digit is (int)(random*9+1), which lies in 1–9, so the number never starts with
		// 0. Five more digits in 0–9 follow, giving 100000–999999, which fits in an int. For
		// example, digits 4,0,7,1,9,2 parse to 407192.
		str = str + (int) (Math.random() * 9D + 1.0D);
		for (int i = 0; i < 5; i++) {
			str = str + (int) (Math.random() * 10D);

		}

		return Integer.parseInt(str);
	}

	/**
	 * 加载店铺头像
	 * 
	 * @param url
	 *            url地址
	 * @param imgView
	 *            imageView控件
	 */
	public static void loadStorePortrait(String url, ImageView imgView) {
		// A null or blank url shows the placeholder as the view's background rather than its
		// image; the scale type below is set in both branches.
		if (url != null && !url.trim().isEmpty()) {
			LoadingImgUtil.loadimgAnimateOption(url, imgView);
		} else {
			imgView.setBackgroundResource(R.drawable.ty_shop_loading);
		}
		imgView.setScaleType(ScaleType.CENTER_CROP);

	}

	/**
	 * 加载个人头像
	 * 
	 * @param url
	 *            url地址
	 * @param imgView
	 *            imageView控件
	 */
	public static void loadPersonPortrait(String url, MyRoundedlmageView imgView) {
		// Same branching as loadStorePortrait with a different placeholder; FIT_XY stretches the
		// image to the view's bounds.
		if (url != null && !url.trim().isEmpty()) {
			LoadingImgUtil.loadimgAnimateOption(url, imgView);
		} else {
			imgView.setBackgroundResource(R.mipmap.ty_pic);
		}
		imgView.setScaleType(ScaleType.FIT_XY);
	}

	/**
	 * 加载 商品图片
	 * 
	 * @param url
	 *            url地址
	 * @param imgView
	 *            imageView控件
	 */
	public static void loadGoodsPic(String url, ImageView imgView) {
		if (url != null && !url.trim().isEmpty()) {
			LoadingImgUtil.loadimgAnimateOption(url, imgView);
		} else {
			imgView.setBackgroundResource(R.drawable.pic_moren);
		}
		imgView.setScaleType(ScaleType.CENTER_CROP);
	}

	/**
	 * 保存用户ID code
	 * 
	 * @param code
	 *            用户ID code
	 */
	public static void saveUserCode(Context context, String code) {
		SharedPreferences sp = context.getSharedPreferences(Constant.USER_SP,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(USER_CODE_ACTION, code);
		editor.commit();
	}

	/**
	 * Returns an empty string when no code is saved; hasUserCode relies on that to tell whether a
	 * code exists.
	 */
	public static String getUserCode(Context context) {
		SharedPreferences sp = context.getSharedPreferences(USER_SP,
				Context.MODE_PRIVATE);
		return sp.getString(USER_CODE_ACTION, "");
	}

	/**
	 * 保存用户头像
	 * 
	 * @param code
	 *            用户头像
	 */
	public static void saveUserImage(Context context, String code) {
		SharedPreferences sp = context.getSharedPreferences(USER_SP,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(USER_CODE_IMAGE, code);
		editor.commit();
	}

	public static String getUserImage(Context context) {
		SharedPreferences sp = context.getSharedPreferences(USER_SP,
				Context.MODE_PRIVATE);
		return sp.getString(USER_CODE_IMAGE, "");
	}

	/**
	 * 保存用户名
	 * 
	 * @param code
	 *            用户名
	 */
	public static void saveUserName(Context context, String code) {
		SharedPreferences sp = context.getSharedPreferences(USER_SP,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(USER_CODE_NAME, code);
		editor.commit();
	}

	public static String getUserName(Context context) {
		SharedPreferences sp = context.getSharedPreferences(USER_SP,
				Context.MODE_PRIVATE);
		return sp.getString(USER_CODE_NAME, "");
	}

	/**
	 * 保存用户登录状态
	 * 
	 * @param code
	 *            登录状态
	 */
	public static void saveLogionSate(Context context, String code) {
		SharedPreferences sp = context.getSharedPreferences(Constant.LOGION_SP,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(LOGION_STATE_ACTION, code);
		editor.commit();
	}

	/**
	 * 判断登陆状态，没有则跳转到登陆界面
	 */
	public static void checkLogin(Context context) {
		// The user counts as not logged in when the login key is missing or holds anything but
		// LOGION_ON_VALUE; the context must be an Activity because getON casts it.
		if (!getLogionSate(context)) {
			context.startActivity(new Intent(context, LoginActivity.class));
			Constant.getON(context);
		}
	}

	/**
	 * 查看是否已经 存储用户ID
	 */
	public static boolean hasUserCode(Context context) {
		SharedPreferences sp = context.getSharedPreferences(USER_SP,
				Context.MODE_PRIVATE);
		String userCode = sp.getString(USER_CODE_ACTION, "");
		if (!userCode.equals("")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 查看用户登录状态
	 * 
	 * @return true已经登录，false未登录
	 */
	public static boolean getLogionSate(Context context) {
		SharedPreferences sp = context.getSharedPreferences(LOGION_SP,
				Context.MODE_PRIVATE);
		// A missing key defaults to the off value, so a fresh install reads as logged out.
		String logionState = sp.getString(LOGION_STATE_ACTION, LOGION_OFF_VALUE);
		if (logionState.equals(LOGION_ON_VALUE)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 保存商品浏览记录
	 * 
	 * @param goodID
	 *            商品编号
	 * @param context
	 */
	public static void saveRecord(String goodID, Context context) {

		try {

			// The stored list runs newest first, and removeDuplicate keeps the earliest occurrence
			// of each id, which is the newest one.
			List<String> strings = removeDuplicate(getRecord(context));

			// The count n of stored ids after dedup picks one of three cases. With n = 0 a
			// one-element list is written. With n from 1 to 9 the new id is written followed by
			// all n. With n of 10 or more the element at index 9 is removed first, so with 10
			// stored ids the new id plus the first nine keep the history at 10.
			if (strings.size() == 0) {

				JSONObject jsonObject = new JSONObject();

				JSONArray jsonArray = new JSONArray();

				JSONObject jsonObject2 = new JSONObject();

				jsonObject2.put("id", goodID);

				jsonArray.put(jsonObject2);

				jsonObject.put("ids", jsonArray);

				SharedPreferences sp = context.getSharedPreferences(
						Constant.GOODSRECORD, Context.MODE_PRIVATE);
				Editor editor = sp.edit();
				editor.putString(GOODSRECORD_KEK, jsonObject.toString());
				editor.commit();

			} else if (strings.size() < 10 && strings.size() > 0) {

				JSONObject jsonObject = new JSONObject();

				JSONArray jsonArray = new JSONArray();

				JSONObject jsonObject2 = new JSONObject();
				// The new id goes first and the old ids follow in their stored order. If goodID is
				// already in the list it is written twice, and the later copy is dropped the next
				// time this method reads the list.
				jsonObject2.put("id", goodID);
				jsonArray.put(jsonObject2);

				for (int i = 0; i < strings.size(); i++) {
					JSONObject jsonObject3 = new JSONObject();
					jsonObject3.put("id", strings.get(i));
					jsonArray.put(jsonObject3);
				}

				jsonObject.put("ids", jsonArray);

				SharedPreferences sp = context.getSharedPreferences(
						Constant.GOODSRECORD, Context.MODE_PRIVATE);
				Editor editor = sp.edit();
				editor.putString(GOODSRECORD_KEK, jsonObject.toString());
				editor.commit();

			} else if (strings.size() >= 10) {

				// Removing index 9 drops the oldest of ten entries before the new one is put
				// first.
				strings.remove(9);
				JSONObject jsonObject = new JSONObject();
				JSONArray jsonArray = new JSONArray();

				JSONObject jsonObject2 = new JSONObject();
				jsonObject2.put("id", goodID);
				jsonArray.put(jsonObject2);

				for (int i = 0; i < strings.size(); i++) {
					JSONObject jsonObject3 = new JSONObject();
					jsonObject3.put("id", strings.get(i));
					jsonArray.put(jsonObject3);
				}

				jsonObject.put("ids", jsonArray);

				SharedPreferences sp = context.getSharedPreferences(
						Constant.GOODSRECORD, Context.MODE_PRIVATE);
				Editor editor = sp.edit();
				editor.putString(GOODSRECORD_KEK, jsonObject.toString());
				editor.commit();
			}
		} catch (JSONException e) {
			// Each branch commits only after all JSON calls succeed, so a JSONException leaves the
			// stored history unchanged.
			e.printStackTrace();
		}

	}

	/**
	 * 去除重复数据
	 */
	public static List removeDuplicate(List list) {
		// Compares each element with every later one, walking j downward so that removals do not
		// shift indices still to be checked; the first occurrence survives. For example,
		// [a,b,a,c,b] becomes [a,b,c]. The list is changed in place and also returned, so it must
		// be mutable; empty and single-element lists pass through unchanged.
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = list.size() - 1; j > i; j--) {
				if (list.get(j).equals(list.get(i))) {
					list.remove(j);
				}
			}
		}
		return list;
	}

	/**
	 * 得到浏览记录词条
	 */
	public static List<String> getRecord(Context context) {
		List<String> ids = new ArrayList<String>();

		SharedPreferences sp = context.getSharedPreferences(GOODSRECORD,
				Context.MODE_PRIVATE);
		String json = sp.getString(GOODSRECORD_KEK, "");

		// A missing key reads as "", which returns an empty list.
		if (json != null && !json.equals("")) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray array = jsonObject.getJSONArray("ids");
				for (int i = 0; i < array.length(); i++) {
					ids.add(array.getJSONObject(i).getString("id"));
				}
			} catch (JSONException e) {
				// On a parse error, the ids read before the failure are kept and returned.
				e.printStackTrace();
			}
		}
		return ids;

	}

}
