/*
 * Drives the home tab of MainActivity: the stored city, pull-to-refresh, goods and store pictures,
 * the headline, shortcut buttons, industries and the message icon, each checked by the screen and
 * extra it starts. open builds the activity and waits for the headline text as the sign that home
 * data has loaded; opens and assertStarted tap and check one started Intent at a time, and tab
 * confirms a switch to the classify tab. Several routes reach ClassifyFragment, so tab is reused
 * for industries and the equipment buttons.
 */
package fragment;

import static activity.InstallActivityTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import activity.MainActivity;

import com.hczx.shadow.gongji.R;

import http.HttpOperataion;

import info.GoodsSearchInfo;
import info.HomeAdInfo;
import info.Industries;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testing.ScreenTest;
import view.MyGalleray;

public class HomeFragmentTest extends ScreenTest {

    private MainActivity activity;

    /**
     * Replaces the activity field; tests that reopen get a fresh screen each time.
     */
    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ((TextView) activity.findViewById(R.id.toutiao)).length() > 0);
    }

    /** Taps the view and checks the screen it starts and one of its extras. */
    private void opens(int id, String screen, String key, String value) {
        activity.findViewById(id).performClick();
        assertStarted(screen, key, value);
    }

    private void assertStarted(String screen, String key, String value) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("activity." + screen, next.getComponent().getClassName());
        // A null key skips the extra check, for screens whose extras are not checked.
        if (key != null) {
            assertEquals(value, next.getStringExtra(key));
        }
    }

    private Fragment tab() {
        // Runs the queued fragment change before reading which tab is checked and which fragment
        // fills main_content.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.main_classify, ((RadioGroup) activity.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    @Test
    public void showsTheHomeAndOpensWhatItsPartsPointAt() {
        // Seeds the stored city before open so the top-left shows it; commit writes synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("system_user", Context.MODE_PRIVATE).edit()
                .putString("system_user_city", "杭州市").commit();
        open();
        assertEquals("杭州市", ((TextView) activity.findViewById(R.id.ed_topLeft)).getText().toString());
        // Pulls down to refresh; the taps below then act on the reloaded views.
        pull(activity.findViewById(R.id.home_refresh), 400);

        ((MyGalleray) activity.findViewById(R.id.home_gridview_one)).getChildAt(0).performClick();
        assertStarted("CommodityDetailsActivity", "goods_id", "2");
        TextView price = ((RecyclerView) activity.findViewById(R.id.home_gridview_four)).getChildAt(1).findViewById(R.id.home_recommend_context);
        // Masks out other paint flags so only anti-alias and strike-through are compared; both
        // must be set.
        assertEquals(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG, price.getPaintFlags() & (Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));
        ((RecyclerView) activity.findViewById(R.id.home_gridview_four)).getChildAt(1).performClick();
        assertStarted("CommodityDetailsActivity", "goods_id", "6");
        GridView goods = (GridView) activity.findViewById(R.id.home_mygalleray);
        shadowOf(goods).performItemClick(0);
        // The expected goods_id is read from the adapter, so the check holds whichever goods comes
        // first.
        assertStarted("CommodityDetailsActivity", "goods_id", ((GoodsSearchInfo) goods.getAdapter().getItem(0)).getGoods_id());
        opens(R.id.home_btn_spk, "VideoActivity", "cate_id", "8");

        GridView industries = (GridView) activity.findViewById(R.id.gridview8);
        shadowOf(industries).performItemClick(0);
        // An industry tap switches to the classify tab and passes that industry's cate_id as the
        // "id" argument.
        assertEquals(((Industries) industries.getAdapter().getItem(0)).getCate_id(), tab().getArguments().getString("id"));
    }

    @Test
    public void culledPicturesTheHeadlineAndBannersRouteByAdType() {
        open();
        opens(R.id.imageview1, "CommodityDetailsActivity", "goods_id", "1");
        opens(R.id.imageview4, "StoreHomeActivity", "Store_id", "3");
        activity.findViewById(R.id.toutiao).performClick();
        Intent html = shadowOf(activity).getNextStartedActivity();
        assertEquals("10", html.getStringExtra("article_id"));
        // getIntExtra defaults to 0, so a missing flag fails the check.
        assertEquals(1, html.getIntExtra("flag", 0));

        HomeAdInfo other = new HomeAdInfo();
        other.setAd_type("link");
        ((HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content)).judgeBannerType(other);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void picksAndTheHeadlineOpenNothingAfterAFailedLoad() {
        // Points the base address at a closed port before building, so the home load fails.
        HttpOperataion.URL_TITLE = "http://127.0.0.1:1/";
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForToast("网络异常请稍后再试");
        activity.findViewById(R.id.imageview1).performClick();
        activity.findViewById(R.id.toutiao).performClick();
        // With nothing loaded, neither the picture nor the headline starts a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        open();
        // lists and cates are parallel arrays: each button index pairs with its cate_id.
        int[] lists = {R.id.home_btn_ztbxx, R.id.home_btn_jphz, R.id.home_btn_sjys, R.id.home_btn_hyzx, R.id.home_btn_azsh};
        String[] cates = {"6", "7", "9", "10", "12"};
        for (int i = 0; i < lists.length; i++) {
            opens(lists[i], "InstallActivity", "cate_id", cates[i]);
        }
        opens(R.id.home_btn_jsjl, "TechnologyActivity", null, null);
        opens(R.id.home_btn_qzzp, "JobRecruitActivity", null, null);
        opens(R.id.home_btn_wykd, "ExerciseActivity", null, null);
        opens(R.id.ed_topTitle, "SearchActivity", null, null);
        opens(R.id.ed_topLeft, "CityActivity", null, null);

        int[] equipment = {R.id.home_btn_ctsb, R.id.home_btn_hcpj, R.id.home_btn_jxgj};
        for (int i = 0; i < equipment.length; i++) {
            // Reopens each round, since the previous tap left the classify tab in place of home.
            open();
            activity.findViewById(equipment[i]).performClick();
            assertTrue(tab() instanceof ClassifyFragment);
            // getType gives "1", "2" and "3" in button order.
            assertEquals(String.valueOf(i + 1), activity.getType());
        }
    }

    @Test
    public void theMessageIconOpensMessagesWhenLoggedInAndTheLoginOtherwise() {
        open();
        opens(R.id.ed_topRight, "LoginActivity", null, null);
        // Logged out, the icon opens the login and finishes MainActivity.
        assertTrue(activity.isFinishing());

        login();
        // A new activity is needed because the first one is already finishing.
        open();
        opens(R.id.ed_topRight, "ChatActivity", null, null);
    }
}
