/*
 * "More" menu screen whose rows each open another screen. Every row and the back arrow share this
 * activity as click listener, registered in setListener after initControl and initTopbar have
 * looked up the views, and onClick picks the target by view id. The article rows all open
 * HtmlActivity and differ only in article_id, while the news row opens InstallActivity with a
 * category. Each forward navigation is followed by Constant.getON, and the back arrow only
 * finishes.
 */
package activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;

import constant.Constant;

//更多
public class MoreActivity extends BaseActivity {
    /**
     * Clickable menu rows, one per entry.
     */
    private LinearLayout more_new, more_about, more_relation, more_service, more_feedback, more_dimension, more_update;
    private TextView tb_topTitle, tb_topLeft;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void initTopbar() {
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        tb_topTitle.setText("更多");
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        // The text label is shown beside the arrow drawable set just above.
        tb_topLeft.setText("返回");
    }

    @Override
    protected void initControl() {
        more_new = (LinearLayout) findViewById(R.id.more_new);
        more_about = (LinearLayout) findViewById(R.id.more_about);
        more_relation = (LinearLayout) findViewById(R.id.more_relation);
        more_service = (LinearLayout) findViewById(R.id.more_service);
        more_feedback = (LinearLayout) findViewById(R.id.more_feedback);
        more_dimension = (LinearLayout) findViewById(R.id.more_dimension);
        more_update = (LinearLayout) findViewById(R.id.more_update);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        more_new.setOnClickListener(this);
        more_about.setOnClickListener(this);
        more_relation.setOnClickListener(this);
        more_service.setOnClickListener(this);
        more_feedback.setOnClickListener(this);
        more_dimension.setOnClickListener(this);
        more_update.setOnClickListener(this);
        tb_topLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent per click; each case sets its own target and extras.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Opens InstallActivity with flag "20" and cate_id "2", both passed as strings, so the
            // receiver has to read them as strings.
            case R.id.more_new:
                intent.setClass(context, InstallActivity.class);
                intent.putExtra("flag", "20");
                intent.putExtra("cate_id", "2");
                startActivity(intent);
                Constant.getON(context);
                break;
            //关于
            case R.id.more_about:
                // The four HtmlActivity rows all pass flag "1" and flagX "2"; article_id 5, 3, 2
                // or 4 is what picks the article.
                intent.setClass(this, HtmlActivity.class);
                intent.putExtra("article_id", "5");
                intent.putExtra("flag", "1");
                intent.putExtra("flagX", "2");
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.more_relation:
                intent.setClass(this, HtmlActivity.class);
                intent.putExtra("article_id", "3");
                intent.putExtra("flag", "1");
                intent.putExtra("flagX", "2");
                startActivity(intent);
                Constant.getON(context);
                break;
            //服务协议
            case R.id.more_service:
                intent.setClass(this, HtmlActivity.class);
                intent.putExtra("article_id", "2");
                intent.putExtra("flagX", "2");
                intent.putExtra("flag", "1");
                startActivity(intent);
                Constant.getON(context);
                break;
            //意见反馈
            case R.id.more_feedback:
                // Feedback opens FeedbackActivity with no extras.
                intent.setClass(this, FeedbackActivity.class);
                startActivity(intent);
                Constant.getON(context);
                break;
            //二维码
            case R.id.more_dimension:
                intent.setClass(this, HtmlActivity.class);
                intent.putExtra("article_id", "4");
                intent.putExtra("flag", "1");
                intent.putExtra("flagX", "2");
                startActivity(intent);
                Constant.getON(context);
                break;
            //返回
            case R.id.tb_topLeft:
                // Back only finishes, with no Constant call, unlike the forward rows, which each
                // call getON.
                finish();
                break;
        }
    }
}
