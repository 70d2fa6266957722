/*
 * Shows the "more" menu. The left top-bar item finishes the host activity, and each menu row opens
 * a screen chosen in onClick. Most rows open HtmlActivity pages chosen by article_id. initControl
 * must bind the rows before setListener dereferences them.
 */
package fragment;

import activity.FeedbackActivity;
import activity.HtmlActivity;
import activity.InstallActivity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;

import com.hczx.shadow.gongji.R;

import constant.Constant;

/**
 * 更多
 */
public class MoreFragment extends BaseFragment {


    private LinearLayout more_new,more_about,more_dimension,more_relation;
    private LinearLayout more_service,more_feedback,more_update,more_binding;
    private TextView tb_topTitle;
    private TextView tb_topLeft;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_more;
    }


    @Override
    protected void initTopbar() {
        // Puts a back arrow and text on the left and a fixed title; the left view is wired in
        // setListener to close the activity.
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt,0);
        tb_topLeft.setText("返回");
        tb_topTitle.setText("更多");
    }

    @Override
    protected void initControl() {
        /** 新功能导入 **/
        more_new = (LinearLayout )findViewById(R.id.more_new);
        /** 关于我们 **/
        more_about = (LinearLayout )findViewById(R.id.more_about);
        /** 战略合作关系 **/
        more_relation = (LinearLayout )findViewById(R.id.more_relation);
        /** 服务条款 **/
        more_service = (LinearLayout )findViewById(R.id.more_service);
        /** 意见反馈 **/
        more_feedback = (LinearLayout )findViewById(R.id.more_feedback);
        /** 加入我们 **/
        more_dimension = (LinearLayout )findViewById(R.id.more_dimension);
        /** 版本更新 **/
        more_update = (LinearLayout )findViewById(R.id.more_update);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        // Every view registered here has a case in onClick except more_update, whose taps fall
        // through the switch without effect.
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
        // The article rows differ only in article_id: 5 for about, 3 for relation, 2 for service
        // and 4 for join. All of them pass flag "1" and flagX "2" to HtmlActivity.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.more_new:       /** 新功能导入 */
                // The only row that targets InstallActivity; it sends category id "2" along with
                // the flag.
                intent.setClass(context, InstallActivity.class);
                intent.putExtra("flag","20");//20是营养配餐
                intent.putExtra("cate_id","2");
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.more_about:      /** 关于我们 */
                intent.setClass(getActivity(), HtmlActivity.class);
                intent.putExtra("article_id", "5");
                intent.putExtra("flag","1");//1代表这个页面只显示标题
                intent.putExtra("flagX","2");//0是返回 2是首页
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.more_relation:     /** 战略合作关系 */
                intent.setClass(getActivity(), HtmlActivity.class);
                intent.putExtra("article_id", "3");
                intent.putExtra("flag","1");
                intent.putExtra("flagX","2");//0是返回 2是首页
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.more_service:     /** 服务条款 */
                intent.setClass(getActivity(), HtmlActivity.class);
                intent.putExtra("article_id", "2");
                intent.putExtra("flagX","2");
                intent.putExtra("flag","1");
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.more_feedback:    /** 意见反馈 */
                // Feedback opens with no extras.
                intent.setClass(getActivity(), FeedbackActivity.class);
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.more_dimension:      /** 加入我们 */
                intent.setClass(getActivity(), HtmlActivity.class);
                intent.putExtra("article_id", "4");
                intent.putExtra("flag","1");
                intent.putExtra("flagX","2");//0是返回 2是首页
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.tb_topLeft:       /** 返回 */
                // Finishes the whole host activity rather than popping this fragment.
                getActivity().finish();
                break;
        }
    }
}
