/*
 * Shows one job seeker's details, read from the serializable JobInfo in the JobDetails extra, and
 * lets the user call the listed number. initData fills each text view with a labelled field, and a
 * tap on job_phone either places the call or asks for CALL_PHONE, with onRequestPermissionsResult
 * repeating the tap once it is granted.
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

import info.JobInfo;

import view.MyRoundedlmageView;

/**
 * 求职详情
 */
public class JobDetailsActivity extends BaseActivity {

    private TextView tb_topLeft, tb_topTitle;
    /**
     * mob shows the number as text; job_phone is the view that takes the tap and starts the call.
     */
    private TextView job,
            education,
            experience,
            treatment,
            mob,
            job_phone,
            name,
            sity,
            sity_job,
            age;

    private MyRoundedlmageView logo;

    private JobInfo info;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_details;
    }

    @Override
    protected void initTopbar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        tb_topTitle.setText("求职详情");
    }

    @Override
    protected void initControl() {
        job = (TextView) findViewById(R.id.job);
        education = (TextView) findViewById(R.id.education);
        experience = (TextView) findViewById(R.id.experience);
        treatment = (TextView) findViewById(R.id.treatment);
        mob = (TextView) findViewById(R.id.mob);
        job_phone = (TextView) findViewById(R.id.job_phone);
        name = (TextView) findViewById(R.id.name);
        sity = (TextView) findViewById(R.id.sity);
        logo = (MyRoundedlmageView) findViewById(R.id.logo);
        sity_job = (TextView) findViewById(R.id.sity_job);
        age = (TextView) findViewById(R.id.age);


    }

    /**
     * Nothing to set up here; all view content comes from initData.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The JobDetails extra must be set, since its getters are called without a null check;
        // every field except the job title gets a label in front.
        info = (JobInfo) getIntent().getSerializableExtra("JobDetails");
        job.setText(info.getJobs());
        education.setText("学历：" + info.getEducation());
        experience.setText("经验：" + info.getExperience());
        treatment.setText("薪资待遇：" + info.getPrice());
        mob.setText("联系电话：" + info.getMob());
        name.setText("联系人：" + info.getContact());
        sity.setText("简介：" + info.getContent());
        Constant.loadPersonPortrait(info.getLogo(), logo);

        sity_job.setText("地址：" + info.getCity());
        age.setText("年龄：" + info.getAge());


    }

    @Override
    protected void setListener() {
        // Only these two views are wired to onClick; the other text views are display only.
        tb_topLeft.setOnClickListener(this);
        job_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            case R.id.job_phone:
                Intent intent = new Intent();
                // ACTION_CALL places the call directly, without showing the dialer first. It needs
                // the CALL_PHONE permission; until it is granted the user is asked for it, and the
                // call follows the grant.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                    break;
                }
                intent.setAction("android.intent.action.CALL");
                // 拨号只用号码本身，不带界面上的“联系电话：”前缀
                intent.setData(Uri.parse("tel:" + info.getMob()));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked, and grantResults is empty when the request is
        // cancelled; only a grant of the first permission replays the tap, which then passes the
        // check and dials.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onClick(job_phone);
        }
    }
}
