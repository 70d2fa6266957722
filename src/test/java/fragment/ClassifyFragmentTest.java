/*
 * Drives MainActivity's classify tab: a left list of top categories, a right list of the chosen
 * category's levels, an ad banner sized from the screen width, and banner dispatch by ad type.
 * openClassifyTab is public and static so other test classes can start from the loaded tab;
 * fragment and value read the tab's fragment and an item's value. Every path waits for an adapter
 * to appear, since the tab's data arrives from the server after it is shown.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import activity.CommodityDetailsActivity;
import activity.HtmlActivity;
import activity.MainActivity;
import activity.StoreHomeActivity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import info.GoodsChassData;
import info.HomeAdInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import testing.ScreenTest;

public class ClassifyFragmentTest extends ScreenTest {

    /** The app's start, then the classify tab (2), loaded. */
    public static ActivityController<MainActivity> openClassifyTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.main_classify).performClick();
        // Runs the fragment change queued by the tab click; without it classify_listview may not
        // exist yet and the lambda below would dereference null.
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> ((ListView) main.findViewById(R.id.classify_listview)).getAdapter() != null);
        return controller;
    }

    static ClassifyFragment fragment(MainActivity main) {
        // The cast fails if anything other than ClassifyFragment occupies main_content.
        return (ClassifyFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    static String value(ListView list, int position) {
        // Assumes the list's adapter holds GoodsChassData items.
        return ((GoodsChassData) list.getAdapter().getItem(position)).getValue();
    }

    @Test
    public void classifyTabShowsCategoriesTheChosenOnesLevelsAndBanners() {
        MainActivity main = openClassifyTab().get();
        ListView left = (ListView) main.findViewById(R.id.classify_listview);
        ListView right = (ListView) main.findViewById(R.id.listview2);
        assertEquals(4, left.getAdapter().getCount());
        assertEquals("水处理设备", value(right, 0));
        int w = Constant.getWIDTH(main);
        // Worked through for w = 320: 320 - 64 = 256, 256 / 4 = 64, 64 - 18 = 46; integer
        // division, as on the screen.
        assertEquals((w - w / 5) / 4 - 18, main.findViewById(R.id.ad_class).getLayoutParams().height);

        // Selects the third category with a null row view; the right list then holds its two
        // levels.
        left.performItemClick(null, 2, 2);
        assertEquals("电动工具", value(right, 0));
        assertEquals(2, right.getAdapter().getCount());
        // getView with a null convertView builds a fresh row, so its colour reflects the adapter's
        // current choice.
        TextView chosen = (TextView) left.getAdapter().getView(2, null, left);
        TextView other = (TextView) left.getAdapter().getView(0, null, left);
        assertEquals("检修工具", chosen.getText().toString());
        assertEquals(main.getResources().getColor(R.color.bg_emphasis), chosen.getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.font_gray), other.getCurrentTextColor());

        ViewPager banner = (ViewPager) main.findViewById(R.id.classify_galleray);
        assertEquals(2, banner.getAdapter().getCount());
        // The first child of the ViewPager is a goods ad pointing at goods 1.
        banner.getChildAt(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("goods_id"));
    }

    @Test
    public void toClassifyOpensTheTabOnTheGivenCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the tab directly on category 221, without clicking the tab button.
        main.toClassify("221");
        shadowOf(Looper.getMainLooper()).idle();
        ListView left = (ListView) main.findViewById(R.id.classify_listview);
        waitUntil(() -> left.getAdapter() != null);
        // The radio group follows the programmatic switch too.
        assertEquals(R.id.main_classify, ((RadioGroup) main.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
        assertEquals("耗材配件", value(left, 0));
        assertEquals("滤芯", value((ListView) main.findViewById(R.id.listview2), 0));
    }

    @Test
    public void bannerTypesOpenArticleGoodsOrStore() {
        MainActivity main = openClassifyTab().get();
        ClassifyFragment classify = fragment(main);
        String[][] cases = {{"html", HtmlActivity.class.getName(), "article_id"},
                {"goods", CommodityDetailsActivity.class.getName(), "goods_id"},
                {"store", StoreHomeActivity.class.getName(), "Store_id"}};
        for (String[] c : cases) {
            HomeAdInfo ad = new HomeAdInfo();
            ad.setAd_type(c[0]);
            ad.setAd_go_id("7");
            classify.judgeBannerType(ad);
            // Each call consumes the Intent, so the loop never sees an earlier pass's start.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(c[1], intent.getComponent().getClassName());
            assertEquals("7", intent.getStringExtra(c[2]));
        }
        HomeAdInfo other = new HomeAdInfo();
        other.setAd_type("video");
        classify.judgeBannerType(other);
        // A "video" ad starts nothing from this tab.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aFailedLoadSaysSo() {
        // Stopping the server before the tab loads makes its request fail.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_classify).performClick();
        waitForToast("网络异常请稍后再试");
    }
}
