/*
 * Shows one job posting handed over by the caller and lets the user phone its contact. initData
 * reads a RecruitInfo from the starting Intent and fills the logo and text views, putting a label
 * before most fields. The call button goes through onClick, which asks for the CALL_PHONE
 * permission when it is missing. onRequestPermissionsResult then runs the same click again, so the
 * call starts once the grant arrives.
 */
package activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import info.RecruitInfo;

import view.MyRoundedlmageView;

public class RecruitDetailsActivity extends BaseActivity {

    private TextView tb_topLeft, tb_topTitle;
    private MyRoundedlmageView recruit_details_logo;
    private TextView recruit_details_job,
            recruit_details_company,
            recruit_details_education,
            recruit_details_experience,
            recruit_details_treatment,
            recruit_details_context,
            recruit_details_mob,
            recruit_details_name,
            recruit_details_add;
    /**
     * Set once in initData and read again when dialling, so the number dialled is always the one
     * from the posting, not the text shown on screen.
     */
    private RecruitInfo info;
    private TextView call_phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recruit_details;
    }

    @Override
    protected void initTopbar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        tb_topTitle.setText("招聘详情");
    }

    @Override
    protected void initControl() {
        recruit_details_logo = (MyRoundedlmageView) findViewById(R.id.recruit_details_logo);//封面
        recruit_details_job = (TextView) findViewById(R.id.recruit_details_job);//招聘岗位
        recruit_details_company = (TextView) findViewById(R.id.recruit_details_company);//招聘单位
        recruit_details_education = (TextView) findViewById(R.id.recruit_details_education);//招聘学历
        recruit_details_experience = (TextView) findViewById(R.id.recruit_details_experience);//需要经验
        recruit_details_treatment = (TextView) findViewById(R.id.recruit_details_treatment);//薪资
        recruit_details_context = (TextView) findViewById(R.id.recruit_details_context);//招聘详情
        recruit_details_mob = (TextView) findViewById(R.id.recruit_details_mob);//联系电话
        recruit_details_name = (TextView) findViewById(R.id.recruit_details_name);//联系人
        recruit_details_add = (TextView) findViewById(R.id.recruit_details_add);//地址
        call_phone = (TextView) findViewById(R.id.call_phone);//一键呼叫招聘单位
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The starting Intent must carry a RecruitInfo under the key "Recruit"; every line below
        // reads from it directly.
        info = (RecruitInfo) getIntent().getSerializableExtra("Recruit");
        Constant.loadPersonPortrait(info.getLogo(), recruit_details_logo);
        recruit_details_job.setText(info.getJobs());
        recruit_details_company.setText(info.getCompany_name());
        // The labels are added in front of the value, so an empty field still shows its label,
        // e.g. "学历：" with nothing after it.
        recruit_details_education.setText("学历：" + info.getEducation());
        recruit_details_experience.setText("经验：" + info.getExperience());
        recruit_details_treatment.setText("薪资待遇：" + info.getPrice());
        recruit_details_context.setText(info.getCompany_desc());
        recruit_details_mob.setText("联系电话：" + info.getMob());
        recruit_details_name.setText("联系人：" + info.getContact());
        // The address row is filled with the city from the posting only.
        recruit_details_add.setText("地址：" + info.getCity());
    }

    @Override
    protected void setListener() {
        tb_topLeft.setOnClickListener(this);
        call_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            case R.id.call_phone://一键呼叫
                Intent intent = new Intent();
                // The direct call needs CALL_PHONE; until it is granted the user is asked for it,
                // and the call follows the grant.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                    break;
                }
                // ACTION_CALL dials at once instead of opening the dialer, which is why the
                // CALL_PHONE check above must pass first.
                intent.setAction("android.intent.action.CALL");
                // The tel URI is built from the stored number as is; for example, mob "12345"
                // gives tel:12345.
                intent.setData(Uri.parse("tel:" + info.getMob()));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so the first result decides. The request code 0 is not
        // compared because this page makes no other request. On a grant the call button's click
        // path runs again and now passes the check. On a denial nothing happens, and the next tap
        // requests the permission again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onClick(call_phone);
        }
    }
}
