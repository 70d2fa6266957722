/*
 * Collects a phone number and feedback text and posts them with act "sendPropose" and the user
 * code. onClick checks in order that a user code exists, then each field, and the first failing
 * check shows its own toast. A passing submit shows the base dialog before PostData. Both response
 * callbacks dismiss that dialog, and a "200" reply clears the fields and closes the page.
 */
package activity;

import android.view.View;
import android.widget.EditText;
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

public class FeedbackActivity extends BaseActivity {

    private TextView tb_topLeft,tb_topTitle;
    private EditText feedback_phone;
    private EditText feedback_text;
    private TextView feedback_ok;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initTopbar() {
        tb_topLeft= (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle= (TextView) findViewById(R.id.tb_topTitle);

        setDrawableToTextView(tb_topLeft,R.mipmap.top_fh_jt,0);
        tb_topTitle.setText("在线反馈");

    }

    @Override
    protected void initControl() {
        feedback_phone = (EditText) findViewById(R.id.feedback_phone);
        feedback_text = (EditText) findViewById(R.id.feedback_text);
        feedback_ok= (TextView) findViewById(R.id.feedback_ok);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        tb_topLeft.setOnClickListener(this);
        feedback_ok.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tb_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            case R.id.feedback_ok:
                // Only a null user code blocks submission; the phone check comes before the text
                // check, so with both fields failing only the phone toast appears.
                if (Constant.getUserCode(context)!=null){
                // Submission goes ahead only when Constant.checkEditTextIsEmpty returns true for
                // each field.
                if (Constant.checkEditTextIsEmpty(feedback_phone)){
                    if (Constant.checkEditTextIsEmpty(feedback_text)){
                        RequestParams params = new RequestParams();
                        params.put("mob",feedback_phone.getText().toString());
                        params.put("desc",feedback_text.getText().toString());
                        params.put("usercode", Constant.getUserCode(context));
                        params.put("act","sendPropose");
                        // The dialog is shown before the request starts so that either callback
                        // can dismiss it.
                        showBaseDialog();
                        PostData(params);
                    }else {
                        Toast.makeText(this,"请输入您的宝贵意见",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this,"请输入正确的号码",Toast.LENGTH_SHORT).show();
                }
                }else {
                    MyToast.makeText(context,"请登录后再试...");

                }
                break;
        }

    }
    /**
     * Sends the caller-built params as a POST; the caller must have shown the base dialog, since
     * both callbacks dismiss it.
     */
    public void PostData(RequestParams params){
        AsyncHttpClient client= new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String result = new String(responseBody);
                // The dialog is dismissed before the code is checked, so codes other than "200"
                // and "110" end silently with no message.
                dismisBaseDialog();
                if (JSONOperataion.getResultCode(result).equals("200")) {
                    // The fields are emptied before finish, so leaving the page does not keep the
                    // submitted text in the fields.
                    feedback_phone.setText("");
                    feedback_text.setText("");
                    MyToast.makeText(context,"感谢您的宝贵意见");
                    finish();
                    Constant.getOFF(context);
                }else if(JSONOperataion.getResultCode(result).equals("110")){
                    MyToast.makeText(context, JSONOperataion.getResultMessage(result));
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Network or HTTP failure only closes the dialog and shows a generic toast,
                // leaving the typed input in place for a retry.
                dismisBaseDialog();
                MyToast.makeText(context,"网络异常请稍后再试");

            }
        });
    }
}
