/*
 * Posts a job-seeking ad (type "0") with act=sendRecruit. RecruitWantActivity reuses the whole
 * flow for hiring ads by overriding getLayoutId(), getType(), getFields() and getFieldIds().
 * initControl() binds one EditText per id from getFieldIds(), and the publish click sends each
 * field's text under the matching name from getFields(), so the two arrays must have the same
 * length and order. On a 200 reply the activity returns RESULT_OK with a "finish" extra and
 * closes.
 */
package activity;

import android.content.Intent;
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

import java.util.Arrays;

import view.MyToast;

/**
 * 我要求职：发布一条求职信息（type 0），成功后带 finish=11 返回，求职列表刷新。
 * RecruitWantActivity 用同样的方式发布招聘信息
 */
public class JobWantActivity extends BaseActivity {

    private TextView tb_topLeft, tb_topTitle;
    private TextView want_ok;
    // 表单的输入框，依次对应 getFields() 的参数
    private EditText[] want_fields;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_want;
    }

    /**
     * 发布的类型：0 求职，1 招聘
     */
    protected String getType() {
        return "0";
    }

    /**
     * 表单各项发送时的参数名，第一项岗位和 mob 联系电话必填
     */
    protected String[] getFields() {
        return new String[]{"jobs", "price", "education", "experience", "age", "city", "contact", "mob", "content"};
    }

    /**
     * 表单各项的输入框，与 getFields() 一一对应
     */
    protected int[] getFieldIds() {
        return new int[]{R.id.job_want_jobs, R.id.job_want_price, R.id.job_want_education, R.id.job_want_experience,
                R.id.job_want_age, R.id.job_want_city, R.id.job_want_contact, R.id.job_want_mob, R.id.job_want_content};
    }

    @Override
    protected void initTopbar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        // The title follows getType(), so a subclass gets its own title without overriding this
        // method.
        tb_topTitle.setText(getType().equals("0") ? "我要求职" : "我要招聘");
    }

    @Override
    protected void initControl() {
        int[] ids = getFieldIds();
        want_fields = new EditText[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Every id must name an EditText in the layout returned by getLayoutId().
            want_fields[i] = (EditText) findViewById(ids[i]);
        }
        want_ok = (TextView) findViewById(R.id.want_ok);//发布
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
        want_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            case R.id.want_ok:
                String[] fields = getFields();
                // getFields() must contain "mob"; otherwise indexOf returns -1 and the array
                // lookup throws.
                EditText mob = want_fields[Arrays.asList(fields).indexOf("mob")];
                // Only the first field and the phone are checked, first field first. A false
                // return from checkEditTextIsEmpty shows a prompt built from the field's hint, so
                // a hint "X" gives "请输入X".
                if (!Constant.checkEditTextIsEmpty(want_fields[0])) {
                    MyToast.makeText(context, "请输入" + want_fields[0].getHint());
                } else if (!Constant.checkEditTextIsEmpty(mob)) {
                    MyToast.makeText(context, "请输入联系电话");
                } else {
                    showBaseDialog();
                    RequestParams params = new RequestParams();
                    params.put("act", "sendRecruit");
                    params.put("usercode", Constant.getUserCode(context));
                    params.put("type", getType());
                    // For the job form this adds nine params, jobs through content, each holding
                    // the text as typed, empty fields included.
                    for (int i = 0; i < fields.length; i++) {
                        params.put(fields[i], want_fields[i].getText().toString());
                    }
                    PostData(params);
                }
                break;
            default:
                break;
        }
    }

    //发布，成功后求职列表等 finish=11，招聘列表等 finish=10
    public void PostData(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                dismisBaseDialog();
                if (JSONOperataion.getResultCode(res).equals("200")) {
                    Intent intent = new Intent();
                    // The caller tells the two ad types apart by this value: "11" for job-seeking
                    // and "10" for hiring.
                    intent.putExtra("finish", getType().equals("0") ? "11" : "10");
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
}
