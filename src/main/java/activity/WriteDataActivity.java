/*
 * Collects a password, nickname and gender for the phone number passed in the launching Intent
 * under "phone", and posts them to HttpOperataion.URL_TITLE as a "doRegister" request. The
 * overridden BaseActivity methods supply the layout, bind the views and register this activity as
 * the click listener. onClick then either toggles password visibility or validates the fields and
 * builds RequestParams. PostData sends those params with a new AsyncHttpClient. A "200" result
 * code opens LoginActivity and finishes this screen, and a "110" code shows the server's message.
 */
package activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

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

public class WriteDataActivity extends BaseActivity {
    private TextView tb_topTitle, tb_topLeft;//顶部控件
    private EditText wwrite_data_password;//密码
    private TextView write_data_hide;//隐藏密码
    private TextView wwrite_data_nickname;//昵称
    private RadioButton write_data_man;//男
    private RadioButton write_data_woman;//女

    /**
     * "2" means the password field is masked and the toggle offers to show it, while "1" means
     * plain text is shown; each tap on write_data_hide swaps between the two values.
     */
    private String flag = "2";//记录显示或者隐藏密码的flag
    /**
     * Gender code sent to the server: "1" when the man button is checked, "2" when the woman
     * button is checked, and otherwise whatever value was last assigned, which starts as "0".
     */
    private  String  gender="0";

    private TextView wwrite_data_ok;//确认
    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_data;
    }

    @Override
    protected void initTopbar() {
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        tb_topTitle.setText("填写资料");

    }

    @Override
    protected void initControl() {
        wwrite_data_password = (EditText) findViewById(R.id.wwrite_data_password);
        write_data_hide = (TextView) findViewById(R.id.write_data_hide);
        wwrite_data_nickname = (TextView) findViewById(R.id.wwrite_data_nickname);
        write_data_man = (RadioButton) findViewById(R.id.write_data_man);
        write_data_woman = (RadioButton) findViewById(R.id.write_data_woman);
        wwrite_data_ok = (TextView) findViewById(R.id.wwrite_data_ok);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // This label matches the initial flag "2": the field starts masked, so the toggle's first
        // action is to show the password.
        write_data_hide.setText("显示密码");

    }

    @Override
    protected void setListener() {
        tb_topLeft.setOnClickListener(this);
        wwrite_data_ok.setOnClickListener(this);
        write_data_hide.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            case R.id.write_data_hide://显示/隐藏密码
                // The true branch is treated as "the field has text", since the else branch asks
                // the user to enter a password; tapping the toggle on an empty field only shows a
                // toast and leaves flag unchanged.
                if (Constant.checkEditTextIsEmpty(wwrite_data_password)) {
                    if (flag.equals("1")) {
                        wwrite_data_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        write_data_hide.setText("显示密码");
                        flag = "2";
                    } else if (flag.equals("2")) {
                        wwrite_data_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        write_data_hide.setText("隐藏密码");
                        flag = "1";
                    }
                } else {
                    Toast.makeText(this, "请输入您的密码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.wwrite_data_ok://确认
                // Gender is read before validation, so a failed check still records the current
                // radio selection in the field.
                if(write_data_man.isChecked()){
                    gender="1";
                }else if(write_data_woman.isChecked()){
                    gender="2";
                }

                if (Constant.checkEditTextIsEmpty(wwrite_data_password)) {
                    if (Constant.checkEditTextIsEmpty(wwrite_data_nickname)) {
                        // The phone number is sent as the username; getStringExtra returns null if
                        // the launching Intent did not carry "phone".
                        String phone = getIntent().getStringExtra("phone");
                        RequestParams params=new RequestParams();
                        params.put("password", wwrite_data_password.getText().toString());
                        params.put("username", phone);
                        params.put("gender", gender);
                        params.put("real_name", wwrite_data_nickname.getText().toString());
                        // "act" selects the server-side action, since every request in this screen
                        // posts to the same URL_TITLE endpoint.
                        params.put("act", "doRegister");
                        PostData(params);
                    } else {
                        MyToast.makeText(context, "请输入您的昵称");
                    }
                } else {
                    MyToast.makeText(context, "请输入您的密码");
                }
                break;
        }
    }

    //注册
    public void PostData(final RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        // AsyncHttpResponseHandler delivers its callbacks through the Looper of the thread that
        // created it, which lets onSuccess show toasts and start activities directly.
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the response bytes with the platform default charset.
                String res = new String(responseBody);
                Log.i("xxxxxx", "" + res);
                if (JSONOperataion.getResultCode(res).equals("200")) {
                    JSONOperataion.getResultData(res);
                    MyToast.makeText(context, "注册成功");
                    Intent intent = new Intent();
                    // Opens the login screen and then finishes this one, so pressing back from
                    // login does not return to the registration form.
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    Constant.getOFF(context);
                } else if (JSONOperataion.getResultCode(res).equals("110")) {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(res));

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
}
