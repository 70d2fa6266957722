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

import view.MyToast;

/**
 * 我要求职：发布一条求职信息（type 0），成功后带 finish=11 返回，求职列表刷新
 */
public class JobWantActivity extends BaseActivity {

    private TextView tb_topLeft, tb_topTitle;
    private EditText job_want_jobs, job_want_price, job_want_education, job_want_experience,
            job_want_age, job_want_city, job_want_contact, job_want_mob, job_want_content;
    private TextView job_want_ok;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_want;
    }

    @Override
    protected void initTopbar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        tb_topTitle.setText("我要求职");
    }

    @Override
    protected void initControl() {
        job_want_jobs = (EditText) findViewById(R.id.job_want_jobs);//求职意向
        job_want_price = (EditText) findViewById(R.id.job_want_price);//期望薪资
        job_want_education = (EditText) findViewById(R.id.job_want_education);//学历
        job_want_experience = (EditText) findViewById(R.id.job_want_experience);//经验
        job_want_age = (EditText) findViewById(R.id.job_want_age);//年龄
        job_want_city = (EditText) findViewById(R.id.job_want_city);//地址
        job_want_contact = (EditText) findViewById(R.id.job_want_contact);//联系人
        job_want_mob = (EditText) findViewById(R.id.job_want_mob);//联系电话
        job_want_content = (EditText) findViewById(R.id.job_want_content);//简介
        job_want_ok = (TextView) findViewById(R.id.job_want_ok);//发布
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
        job_want_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            case R.id.job_want_ok:
                if (Constant.checkEditTextIsEmpty(job_want_jobs)) {
                    if (Constant.checkEditTextIsEmpty(job_want_mob)) {
                        showBaseDialog();
                        RequestParams params = new RequestParams();
                        params.put("act", "sendRecruit");
                        params.put("usercode", Constant.getUserCode(context));
                        params.put("type", "0");
                        params.put("jobs", job_want_jobs.getText().toString());
                        params.put("price", job_want_price.getText().toString());
                        params.put("education", job_want_education.getText().toString());
                        params.put("experience", job_want_experience.getText().toString());
                        params.put("age", job_want_age.getText().toString());
                        params.put("city", job_want_city.getText().toString());
                        params.put("contact", job_want_contact.getText().toString());
                        params.put("mob", job_want_mob.getText().toString());
                        params.put("content", job_want_content.getText().toString());
                        PostData(params);
                    } else {
                        MyToast.makeText(context, "请输入联系电话");
                    }
                } else {
                    MyToast.makeText(context, "请输入求职意向");
                }
                break;
            default:
                break;
        }
    }

    //发布求职信息
    public void PostData(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                dismisBaseDialog();
                if (JSONOperataion.getResultCode(res).equals("200")) {
                    Intent intent = new Intent();
                    intent.putExtra("finish", "11");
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
