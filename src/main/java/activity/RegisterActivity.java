/*
 * Runs the first step of sign-up: sending an SMS code to a phone number and checking it. Tapping
 * send validates the number and calls GetData with act sendMsg. Only a 200 reply whose data status
 * is "1" starts a 60 second resend countdown and attaches the next-step listener. Next step
 * validates both fields again and calls CheckData with act checkMsg, which on a 200 reply opens
 * WriteDataActivity with the phone number. Every request shares HttpOperataion.URL_TITLE and the
 * base dialog, which each callback closes.
 */
package activity;

import android.content.Intent;
import android.os.CountDownTimer;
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


import org.json.JSONException;
import org.json.JSONObject;

import view.MyToast;

//注册页面
public class RegisterActivity extends BaseActivity {
    private TextView tb_topTitle, tb_topLeft;
    /**
     * 输入手机号码注册
     */
    private EditText register_phone;
    /**
     * 输入验证码
     */
    private EditText register_verification;
    /**
     * 点击获取验证码
     */
    private TextView register_fire;
    /**
     * 不平等条款
     */
    private TextView imparity_clause;
    /**
     * 下一步
     */
    private TextView next_step;

    /**
     * Holds the timer started after a successful send; while it runs, the send button stays
     * disabled, so no second code can be requested until it finishes.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initTopbar() {
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        tb_topTitle.setText("注册");
    }

    @Override
    protected void initControl() {
        register_phone = (EditText) findViewById(R.id.register_phone);
        register_verification = (EditText) findViewById(R.id.register_verification);
        register_fire = (TextView) findViewById(R.id.register_fire);
        imparity_clause = (TextView) findViewById(R.id.imparity_clause);
        next_step = (TextView) findViewById(R.id.next_step);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * next_step is not wired here; it gets its listener only inside GetData after a code has been
     * sent, so tapping it before that does nothing.
     */
    @Override
    protected void setListener() {
        imparity_clause.setOnClickListener(this);
        tb_topLeft.setOnClickListener(this);
        register_fire.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new Intent is made for every click, but only the terms branch uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.register_fire://获取验证码
                // The number must be non-empty and pass Constant.isMobileNO; either failure shows
                // the same prompt and sends nothing.
                if (Constant.checkEditTextIsEmpty(register_phone)
                        && Constant.isMobileNO(register_phone.getText().toString())) {
                    RequestParams params = new RequestParams();
                    params.put("mob", register_phone.getText().toString());
                    params.put("act", "sendMsg");
                    showBaseDialog();
                    GetData(params);
                } else {
                    MyToast.makeText(context, "请输入正确的号码");
                }
                break;
            case R.id.imparity_clause://不平等条款
                intent.setClass(context, HtmlActivity.class);
                intent.putExtra("flagX", "2");//注册的不平等条款
                intent.putExtra("article_id", "2");//服务条款
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.tb_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            default:
                break;
        }
    }

    //访问获取验证码的接口
    public void GetData(RequestParams params) {
        AsyncHttpClient ac = new AsyncHttpClient();
        Log.i("xxxxx", "验证码++++++++" + HttpOperataion.URL_TITLE);
        ac.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responsebody = new String(responseBody);
                Log.i("xxxxx", "验证码++++++++" + responsebody);
                dismisBaseDialog();
                // Result code 200 only means the request was handled; the status inside the data
                // object then tells whether the SMS went out.
                if (JSONOperataion.getResultCode(responsebody).equals("200")) {
                    JSONObject obj = JSONOperataion.getResultData(responsebody);
                    try {
                        // A data object without status throws JSONException, which is only
                        // printed, so no countdown starts and no next-step listener is attached.
                        final String status = obj.getString("status");
                        MyToast.makeText(context, "验证码发送成功");
                        Log.i("xxxxx", status);
                        if (status.equals("1")) {
                            // Counts 60000 ms in 1000 ms steps; each tick shows whole seconds by
                            // integer division, e.g. 45300 ms left shows "45秒后重新发送".
                            countDownTimer = new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    register_fire.setText((millisUntilFinished / 1000) + "秒后重新发送");
                                    // Disabling on every tick keeps the button off for the whole
                                    // run; onFinish is the only place that enables it again, with
                                    // a resend label.
                                    register_fire.setEnabled(false);
                                }

                                @Override
                                public void onFinish() {
                                    register_fire.setEnabled(true);
                                    register_fire.setText("重新发送");
                                }
                            }.start();
                            // Each successful send sets this listener again; it reads the fields
                            // when tapped, so the number checked is whatever is in the field then,
                            // not necessarily the one the code was sent to.
                            next_step.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (Constant.checkEditTextIsEmpty(register_phone)
                                            && Constant.isMobileNO(register_phone.getText().toString())) {
                                        if (Constant.checkEditTextIsEmpty(register_verification)) {
                                            RequestParams checkParams = new RequestParams();
                                            checkParams.put("mob", register_phone.getText().toString());
                                            checkParams.put("verify", register_verification.getText().toString());
                                            checkParams.put("act", "checkMsg");
                                            showBaseDialog();
                                            // The phone is passed separately so that CheckData
                                            // forwards exactly the number that was checked to
                                            // WriteDataActivity.
                                            CheckData(checkParams, register_phone.getText().toString());
                                        } else {
                                            MyToast.makeText(context, "请输入正确的号码");
                                        }

                                    } else {
                                        MyToast.makeText(context, "请输入正确的号码");
                                    }
                                }
                            });
                        } else {
                            MyToast.makeText(context, "验证码发送失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (JSONOperataion.getResultCode(responsebody).equals("110")) {
                    // For result code 110 the server's own message is shown; any other code ends
                    // with only the dialog closed.
                    dismisBaseDialog();
                    MyToast.makeText(context, JSONOperataion.getResultMessage(responsebody));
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

    //由服务器核对验证码，通过后填写资料
    public void CheckData(RequestParams params, final String phone) {
        // A new client is made for each request, as in GetData, so this check does not depend on
        // the earlier send request.
        AsyncHttpClient ac = new AsyncHttpClient();
        ac.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responsebody = new String(responseBody);
                dismisBaseDialog();
                // This page is not finished on success, so going back from WriteDataActivity
                // returns here.
                if (JSONOperataion.getResultCode(responsebody).equals("200")) {
                    Intent intent = new Intent();
                    intent.setClass(context, WriteDataActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                    Constant.getON(context);
                } else if (JSONOperataion.getResultCode(responsebody).equals("110")) {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(responsebody));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // A network failure closes the dialog and keeps the entered code, so the user can
                // tap next step again.
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }
}
