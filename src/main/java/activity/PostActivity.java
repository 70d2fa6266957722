/*
 * Lets the user write a forum post and send it to the server under the stored user code.
 * BaseActivity drives setup through getLayoutId, initTopbar, initControl and setListener. onClick
 * checks that the title and body are filled, shows the base dialog and hands the form to PostData.
 * PostData sends it asynchronously; on a 200 result code it returns RESULT_OK to the caller and
 * closes the page.
 */
package activity;

import android.content.Intent;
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

import view.MyToast;

//发帖子的页面
public class PostActivity extends BaseActivity {
    private TextView tb_topLeft, tb_topTitle;

    /**
     * Title, tag and body inputs; only the title and body are required, and the tag is sent as
     * typed even when it is empty.
     */
    private EditText invitation_headline, invitation_tag, invitation_context_text;
    private TextView invitation_ok;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post;
    }

    @Override
    protected void initTopbar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        tb_topTitle.setText("发帖");
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
    }

    @Override
    protected void initControl() {
        invitation_headline = (EditText) findViewById(R.id.invitation_headline);//标题
        invitation_tag = (EditText) findViewById(R.id.invitation_tag);//标签
        invitation_context_text = (EditText) findViewById(R.id.invitation_context_text);//内容
        invitation_ok = (TextView) findViewById(R.id.invitation_ok);//发布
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
        invitation_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Every way out of this page calls Constant.getOFF(context) right after finish(), and
            // every page opened elsewhere is followed by Constant.getON(context), so the two calls
            // stay paired.
            case R.id.tb_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            case R.id.invitation_ok:
                // The title is checked before the body, so with both empty only the title prompt
                // appears.
                if (Constant.checkEditTextIsEmpty(invitation_headline)) {
                    if (Constant.checkEditTextIsEmpty(invitation_context_text)) {
                        // The dialog is shown before the request starts and is closed in whichever
                        // PostData callback runs.
                        showBaseDialog();
                        RequestParams params = new RequestParams();
                        params.put("title", invitation_headline.getText().toString());
                        params.put("tag", invitation_tag.getText().toString());
                        // act selects the server operation; these pages all post to the same
                        // HttpOperataion.URL_TITLE and differ only in act and the fields sent with
                        // it.
                        params.put("act", "sendBbs");
                        params.put("content", invitation_context_text.getText().toString());
                        params.put("usercode", Constant.getUserCode(context));
                        PostData(params);
                    } else {
                        MyToast.makeText(context, "请输入帖子内容");
                    }
                } else {
                    MyToast.makeText(context, "请输入标题");
                }
                break;
            default:
                break;
        }
    }

    //访问网络发帖子
    public void PostData(RequestParams params) {
        AsyncHttpClient ac = new AsyncHttpClient();
        ac.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String res = new String(responseBody);
                Log.i("shadowX", res);
                Log.i("shadowX", params + ".......................");
                dismisBaseDialog();
                // Only code 200 closes the page; code 110 shows the server's own message and keeps
                // the form for another try, and any other code ends with only the dialog closed.
                if (JSONOperataion.getResultCode(res).equals("200")) {
                    // The caller can recognise a finished post by RESULT_OK together with the
                    // "over" extra set to "11".
                    Intent intent = new Intent();
                    intent.putExtra("over", "11");
                    setResult(RESULT_OK, intent);
                    finish();
                    Constant.getOFF(context);
                } else if (JSONOperataion.getResultCode(res).equals("110")) {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(res));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // On a network or HTTP error the form stays filled in, so the user can press
                // publish again without retyping.
                myDialog.dismiss();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }
}
