/*
 * Order list screen that pairs a TabLayout with a ViewPager of six order-status fragments: all,
 * pending, accepted, shipped, finished and canceled. initView builds a title list and a fragment
 * list in the same order and hands both to one adapter, so index i of each describes the same tab.
 * The tab layout is then bound to the pager so swiping and tapping stay in step. The screen loads
 * nothing itself; the fragments handle their own data, and the only listener is the back button.
 */
package activity;

import adapter.FragmentAdapterWithIcon;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import java.util.ArrayList;
import java.util.List;

import order.fragment.AcceptedFragment;
import order.fragment.AllFragment;
import order.fragment.CanceledFragment;
import order.fragment.FinishedFragment;
import order.fragment.PendingFragment;
import order.fragment.ShippedFragment;

/**
 * 我的订单
 */
public class MyIndentActivity extends BaseActivity {

    private TextView tb_topTitle, tb_topLeft;
    private TabLayout my_indent_tablayout;
    private ViewPager my_indent_viewpager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_indent;
    }

    @Override
    protected void initTopbar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        tb_topTitle.setText(R.string.MyIndent);
    }

    @Override
    protected void initControl() {
        my_indent_tablayout = (TabLayout) findViewById(R.id.my_indent_tablayout);
        my_indent_viewpager = (ViewPager) findViewById(R.id.my_indent_viewpager);
    }

    @Override
    protected void initView() {
        // Titles come from string resources; their order must match the fragments list below,
        // since the adapter pairs them by index.
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.order_all));
        titles.add(getResources().getString(R.string.order_pending));
        titles.add(getResources().getString(R.string.order_accepted));
        titles.add(getResources().getString(R.string.order_shipped));
        titles.add(getResources().getString(R.string.order_finished));
        titles.add(getResources().getString(R.string.order_canceled));

        for (int i = 0; i < titles.size(); i++) {
            my_indent_tablayout.addTab(my_indent_tablayout.newTab().setText(titles.get(i)));
        }

        // One fragment per title, created fresh each time initView runs.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AllFragment());
        fragments.add(new PendingFragment());
        fragments.add(new AcceptedFragment());
        fragments.add(new ShippedFragment());
        fragments.add(new FinishedFragment());
        fragments.add(new CanceledFragment());

        FragmentAdapterWithIcon adapter = new FragmentAdapterWithIcon(getSupportFragmentManager(), fragments, titles, context);
        my_indent_viewpager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive, so neighbouring order lists are
        // not rebuilt on every swipe.
        my_indent_viewpager.setOffscreenPageLimit(1);

        //将TabLayout与ViewPager连起来
        my_indent_tablayout.setupWithViewPager(my_indent_viewpager);
        //给Tabs设置适配器
        my_indent_tablayout.setTabsFromPagerAdapter(adapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        tb_topLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tb_topLeft://返回
                // Back closes this screen; the fragments go with it.
                finish();
                Constant.getOFF(context);
                break;
        }
    }
}
