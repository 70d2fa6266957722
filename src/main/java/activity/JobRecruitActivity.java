/*
 * Hosts two tabs, job seekers and recruiters, as JobFragment and RecruitFragment in a ViewPager
 * linked to a TabLayout, under a title bar that can swap to a search bar. A search from the bar's
 * button or the keyboard's send action passes the keyword and the title bar's visibility to both
 * fragments, whichever tab is showing. The activity itself makes no data request.
 */
package activity;

import adapter.FragmentAdapterWithIcon;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import fragment.JobFragment;
import fragment.RecruitFragment;

import java.util.ArrayList;
import java.util.List;

import view.MyToast;

/**
 * 求职招聘
 */
public class JobRecruitActivity extends BaseActivity {

    private TabLayout job_recruit_tablayout;
    private ViewPager job_recruit_viewpager;

    /**
     * Kept as fields because search calls GetSearchData on these instances, the same ones handed
     * to the pager adapter.
     */
    private JobFragment jobFragment;
    private RecruitFragment recruitFragment;

    private TextView job1_topLeft, job1_topTitle, job1_topRight, job_topLeft, job_topRight;
    private EditText job_topTitle;
    /**
     * job_layout1 holds the title bar, job_layout2 the search bar.
     */
    private RelativeLayout job_layout1;
    private LinearLayout job_layout2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_recruit;
    }

    @Override
    protected void initTopbar() {

        job1_topLeft = (TextView) findViewById(R.id.job1_topLeft);
        job1_topTitle = (TextView) findViewById(R.id.job1_topTitle);
        job1_topRight = (TextView) findViewById(R.id.job1_topRight);
        job_topLeft = (TextView) findViewById(R.id.job_topLeft);
        job_topTitle = (EditText) findViewById(R.id.job_topTitle);
        job_topRight = (TextView) findViewById(R.id.job_topRight);
        job_layout1 = (RelativeLayout) findViewById(R.id.job_layout1);
        job_layout2 = (LinearLayout) findViewById(R.id.job_layout2);

        setDrawableToTextView(job1_topLeft, R.mipmap.top_fh_jt, 0);
        setDrawableToTextView(job_topLeft, R.mipmap.top_fh_jt, 0);

        job1_topTitle.setText("求职招聘");
        setDrawableToTextView(job1_topRight, R.mipmap.soushuo, 0);
        setDrawableToTextView(job_topRight, R.mipmap.soushuo, 0);
    }

    @Override
    protected void initControl() {
        job_recruit_tablayout = (TabLayout) findViewById(R.id.job_recruit_tablayout);
        job_recruit_viewpager = (ViewPager) findViewById(R.id.job_recruit_viewpager);

    }

    @Override
    protected void initView() {
        // Titles are added in the same order as the fragments, so tab 0 pairs job_text with
        // JobFragment and tab 1 pairs recruit with RecruitFragment.
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.job_text));
        titles.add(getResources().getString(R.string.recruit));
        List<Fragment> fragments = new ArrayList<>();
        jobFragment = new JobFragment();
        recruitFragment = new RecruitFragment();
        fragments.add(jobFragment);
        fragments.add(recruitFragment);

        FragmentAdapterWithIcon adapter = new FragmentAdapterWithIcon(getSupportFragmentManager(), fragments, titles, context);
        job_recruit_viewpager.setAdapter(adapter);
        //TabLayout 与 ViewPager 的联动
        job_recruit_tablayout.setupWithViewPager(job_recruit_viewpager);
        // Rebuilds the tabs from the adapter after setupWithViewPager has linked them, so tab
        // count and text follow the adapter's pages.
        job_recruit_tablayout.setTabsFromPagerAdapter(adapter);

    }


    /**
     * No data is loaded by the activity; its only data calls are the GetSearchData calls made on
     * search.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        job1_topLeft.setOnClickListener(this);
        job_topLeft.setOnClickListener(this);
        job1_topRight.setOnClickListener(this);
        job_topRight.setOnClickListener(this);

        job_topTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for IME actions that come without a key event, so it is checked
                // before reading the key code; returning true consumes the action.
                if ((actionId == EditorInfo.IME_ACTION_SEND)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    /*隐藏输入法*/
                    Constant.OFF_KEYBOARD(context, job_topRight);

                    // Passes the title bar's visibility (GONE = 8 while searching, which the
                    // fragments keep as the search state), together with the keyword.
                    int visibility = job_layout1.getVisibility();
                    // Both fragments get the same keyword even if only one tab is visible; when
                    // checkEditTextIsEmpty returns false only a toast is shown.
                    if (Constant.checkEditTextIsEmpty(job_topTitle)) {
                        jobFragment.GetSearchData(job_topTitle.getText().toString(), visibility);
                        recruitFragment.GetSearchData(job_topTitle.getText().toString(), visibility);
                    } else {
                        MyToast.makeText(context, "请输入需要搜索的内容");
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both back buttons, one in each bar, close the screen the same way.
            case R.id.job1_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            case R.id.job_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            case R.id.job1_topRight:
                // Swaps the title bar for the search bar. job_layout1 is then GONE when a
                // search is sent.
                job_layout1.setVisibility(View.GONE);
                job_layout2.setVisibility(View.VISIBLE);
                break;
            case R.id.job_topRight:
                /*隐藏输入法*/
                Constant.OFF_KEYBOARD(context, job_topRight);

                // Same call pair as the IME send path in setListener, with the visibility read at
                // the moment of the tap.
                int visibility = job_layout1.getVisibility();
                if (Constant.checkEditTextIsEmpty(job_topTitle)) {
                    jobFragment.GetSearchData(job_topTitle.getText().toString(), visibility);
                    recruitFragment.GetSearchData(job_topTitle.getText().toString(), visibility);
                } else {
                    MyToast.makeText(context, "请输入需要搜索的内容");
                }
                break;
        }
    }
}
