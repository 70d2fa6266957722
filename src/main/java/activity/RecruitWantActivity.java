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
 * 我要招聘：发布一条招聘信息（type 1），成功后带 finish=10 返回，招聘列表刷新
 */
public class RecruitWantActivity extends BaseActivity {

    private TextView tb_topLeft, tb_topTitle;
    private EditText recruit_want_jobs, recruit_want_company, recruit_want_education, recruit_want_experience,
            recruit_want_price, recruit_want_add, recruit_want_name, recruit_want_mob, recruit_want_context;
    private TextView recruit_want_ok;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recruit_want;
    }

    @Override
    protected void initTopbar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        tb_topTitle.setText("我要招聘");
    }

    @Override
    protected void initControl() {
        recruit_want_jobs = (EditText) findViewById(R.id.recruit_want_jobs);//招聘岗位
        recruit_want_company = (EditText) findViewById(R.id.recruit_want_company);//招聘单位
        recruit_want_education = (EditText) findViewById(R.id.recruit_want_education);//学历要求
        recruit_want_experience = (EditText) findViewById(R.id.recruit_want_experience);//经验要求
        recruit_want_price = (EditText) findViewById(R.id.recruit_want_price);//薪资待遇
        recruit_want_add = (EditText) findViewById(R.id.recruit_want_add);//地址
        recruit_want_name = (EditText) findViewById(R.id.recruit_want_name);//联系人
        recruit_want_mob = (EditText) findViewById(R.id.recruit_want_mob);//联系电话
        recruit_want_context = (EditText) findViewById(R.id.recruit_want_context);//招聘详情
        recruit_want_ok = (TextView) findViewById(R.id.recruit_want_ok);//发布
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
        recruit_want_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            case R.id.recruit_want_ok:
                if (Constant.checkEditTextIsEmpty(recruit_want_jobs)) {
                    if (Constant.checkEditTextIsEmpty(recruit_want_mob)) {
                        showBaseDialog();
                        RequestParams params = new RequestParams();
                        params.put("act", "sendRecruit");
                        params.put("usercode", Constant.getUserCode(context));
                        params.put("type", "1");
                        params.put("jobs", recruit_want_jobs.getText().toString());
                        params.put("company_name", recruit_want_company.getText().toString());
                        params.put("education", recruit_want_education.getText().toString());
                        params.put("experience", recruit_want_experience.getText().toString());
                        params.put("price", recruit_want_price.getText().toString());
                        params.put("city", recruit_want_add.getText().toString());
                        params.put("contact", recruit_want_name.getText().toString());
                        params.put("mob", recruit_want_mob.getText().toString());
                        params.put("company_desc", recruit_want_context.getText().toString());
                        PostData(params);
                    } else {
                        MyToast.makeText(context, "请输入联系电话");
                    }
                } else {
                    MyToast.makeText(context, "请输入招聘岗位");
                }
                break;
            default:
                break;
        }
    }

    //发布招聘信息
    public void PostData(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                dismisBaseDialog();
                if (JSONOperataion.getResultCode(res).equals("200")) {
                    Intent intent = new Intent();
                    intent.putExtra("finish", "10");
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
