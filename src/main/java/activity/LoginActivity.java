/*
 * Login screen that checks the entered phone number and password, posts them with the action
 * doLogin, and on a 200 result stores the returned user code and a logged-in state, then opens
 * MainActivity and closes itself. setListener uses the views looked up in initTopbar and
 * initControl, so those must have run first. Every login tap shows a progress dialog, and every
 * path out of the tap or out of the request dismisses it. Both the top-bar back arrow and the
 * hardware back key return to MainActivity.
 */
package activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

import org.json.JSONException;
import org.json.JSONObject;

import view.BiuEditText;
import view.MyToast;

//登录界面
public class LoginActivity extends BaseActivity {


    /**
     * Custom edit fields whose text is read on each login tap and again when the request is built.
     */
    private BiuEditText username, password;
    private TextView landing, register, over_password, tb_topTitle, tb_topLeft;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initTopbar() {
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        tb_topTitle.setText("登录");
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
    }

    @Override
    protected void initControl() {
        username = (BiuEditText) findViewById(R.id.username);
        password = (BiuEditText) findViewById(R.id.password);
        landing = (TextView) findViewById(R.id.landing);
        register = (TextView) findViewById(R.id.register);
        over_password = (TextView) findViewById(R.id.over_password);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        landing.setOnClickListener(this);
        register.setOnClickListener(this);
        over_password.setOnClickListener(this);
        tb_topLeft.setOnClickListener(this);
    }


    /**
     * One handler serves every registered view, chosen by id; register and forgot-password open
     * their screens and leave this one open, while the back arrow finishes it.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.landing:
                // The dialog is shown before validation, so each rejecting branch below must
                // dismiss it; on the accepted path it stays up until the request callback
                // dismisses it.
                showBaseDialog();
                // Both checks must pass for the number, and a failure of either gives the same
                // message asking for a correct number.
                if (Constant.isMobileNO(username.getText().toString()) && Constant.checkEditTextIsEmpty(username)) {
                    if (Constant.checkEditTextIsEmpty(password)) {
                        // GetData only starts the request, so the account is written to user_sp
                        // right after, before any reply and whatever the server later returns.
                        GetData(username.getText().toString(), password.getText().toString());
                        SharedPreferences sp = context.getSharedPreferences("user_sp", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("account", username.getText().toString());
                        // commit writes to storage on this thread before returning, unlike apply.
                        editor.commit();//提交修改
                    } else {
                        dismisBaseDialog();
                        MyToast.makeText(context, "请输入您的密码");
                    }
                } else {
                    dismisBaseDialog();
                    MyToast.makeText(context, "请输入正确的号码");
                }
                break;
            case R.id.register:
                intent.setClass(context, RegisterActivity.class);
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.over_password:
                intent.setClass(context, FindPasswordActivity.class);
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.tb_topLeft:
                intent.setClass(context, MainActivity.class);
                startActivity(intent);
                Constant.getOFF(context);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // A delete key that no field took is consumed and does nothing.
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true below consumes the back key, so the default finish never runs;
            // MainActivity is started instead and this screen is closed.
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            startActivity(intent);
            finish();
            Constant.getOFF(context);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }


    /**
     * Posts username, password and act=doLogin as form fields to HttpOperataion.URL_TITLE; the
     * client is asynchronous, so this returns at once and the handler runs later. The intent is
     * final so the callback can use it.
     */
    public void GetData(final String USERNAME, final String PASSWORD) {
        final Intent intent = new Intent();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("username", USERNAME);
        requestParams.put("password", PASSWORD);
        requestParams.put("act", "doLogin");
        asyncHttpClient.post(HttpOperataion.URL_TITLE, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Dismissed first, so the dialog goes away for any result code; codes other than
                // 200 and 110 then do nothing more.
                dismisBaseDialog();
                String responsebody = new String(responseBody);
                Log.i("shadowX", responsebody);
                // The result code is compared as a string, and "200" is the success path.
                if (JSONOperataion.getResultCode(responsebody).equals("200")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responsebody);
                        JSONObject resultdata = jsonObject.getJSONObject("resultData");
                        String user_code = resultdata.getString("user_code");
                        Log.i("shadowX", user_code);
                        Constant.saveUserCode(context, user_code);
                        Constant.saveLogionSate(context, "login_on");
                        // The keyboard is hidden before this screen is left.
                        Constant.OFF_KEYBOARD(context, username);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.i("shadowX", responsebody);
                    intent.setClass(context, MainActivity.class);
                    startActivity(intent);
                    Constant.getON(context);
                    finish();
                } else if (JSONOperataion.getResultCode(responsebody).equals("110")) {
                    dismisBaseDialog();
                    MyToast.makeText(context, JSONOperataion.getResultMessage(responsebody));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Called for connection errors and for non-2xx replies; both give the same generic
                // network message.
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }
}
