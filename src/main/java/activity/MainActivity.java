/*
 * Hosts the five bottom tabs in R.id.main_content. The order of TABS matches the indexes newTab()
 * uses, so position i in TABS always creates the page for index i. Every tab tap builds a new
 * fragment and replaces the current one. toClassify() lets other screens jump to the classify tab
 * with a category id. At start, tab 0 is shown and checked.
 */
package activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;

import fragment.ClassifyFragment;
import fragment.HomeFragment;
import fragment.MemberFragment;
import fragment.ShopFragment;
import fragment.ShoppingCartFragment;

/**
 * 主界面：底部五个标签，0首页 1店铺 2分类 3购物车 4我的
 */
public class MainActivity extends BaseActivity {

    /**
     * A tab's index is its position in this array, and both setBottomGroupSelector() and the click
     * loop rely on that.
     */
    private static final int[] TABS = {R.id.main_home, R.id.main_shop, R.id.main_classify, R.id.main_cart, R.id.main_member};
    private RadioGroup main_tabs;
    private String type;
    private Bundle bundle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initTopbar() {

    }

    @Override
    protected void initControl() {
        main_tabs = (RadioGroup) findViewById(R.id.main_tabs);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        switchContent(newTab(0));
        setBottomGroupSelector(0);
    }

    @Override
    protected void setListener() {
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == v.getId()) {
                // The RadioGroup already marks the tapped button, so only the page is swapped
                // here. The previous fragment's state is not kept.
                switchContent(newTab(i));
            }
        }
    }

    /**
     * 每个标签的页面
     */
    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new ShopFragment();
            case 2:
                return new ClassifyFragment();
            case 3:
                return new ShoppingCartFragment();
            default:
                // Any index other than 0 to 3 gives the member page.
                return new MemberFragment();
        }
    }

    public void switchContent(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
    }

    /**
     * 只标记底部的标签，不切换页面
     */
    public void setBottomGroupSelector(int index) {
        // index must be 0 to 4, or the array lookup throws.
        main_tabs.check(TABS[index]);
    }

    /**
     * 打开分类标签并显示这个分类
     */
    public void toClassify(String cate_id) {
        // With cate_id "12", the new ClassifyFragment gets the argument id=12 and tab 2 is checked
        // to match.
        bundle = new Bundle();
        bundle.putString("id", cate_id);
        Fragment fragment = newTab(2);
        fragment.setArguments(bundle);
        switchContent(fragment);
        setBottomGroupSelector(2);
    }

    public void setBundleNull() {
        bundle = null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
