/*
 * Opens app screens that no shown code starts, each by an explicit Intent through Robolectric, and
 * checks the top-title text, one view, or the Intent a tap starts. The open and title helpers are
 * shared by every test: open drives the whole lifecycle up to a resumed, visible screen, and title
 * reads the common top-title TextView. The coupon and news tests also use the base class's login
 * and waitUntil, because their results only appear after an answer from the server at
 * server.url().
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import fragment.MoreFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import testing.ScreenTest;

/**
 * The screens that nothing in the app starts: each opens by an explicit Intent and shows what its code sets up.
 */
public class UnreachedScreensTest extends ScreenTest {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the views are laid out
        // and respond to performClick; get() returns the live instance.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String title(Activity a) {
        // The unchecked cast means a layout without tb_topTitle fails with a NullPointerException,
        // not an assertion message.
        return ((TextView) a.findViewById(R.id.tb_topTitle)).getText().toString();
    }

    @Test
    public void eachScreenOpensWithItsTitle() {
        assertEquals("关于我们", title(open(AboutWeActivity.class, new Intent())));
        assertEquals("绑定邮箱", title(open(BindingActivity.class, new Intent())));
        assertEquals("联系我们", title(open(ContactWeActivity.class, new Intent())));
        // Only CouponActivity is given extras, store_id and coupon_id; the other screens open with
        // an empty Intent.
        assertEquals("优惠券领取", title(open(CouponActivity.class, new Intent().putExtra("store_id", "1").putExtra("coupon_id", "1"))));
        assertEquals("客服中心", title(open(ServiceCentreActivity.class, new Intent())));
        // WelcomeActivity's title is not read; finding its gallery view is the whole check.
        assertNotNull(open(WelcomeActivity.class, new Intent()).findViewById(R.id.welcome_galleray));
    }

    @Test
    public void theCouponScreenClaimsItsCouponAndCloses() {
        // Logs in first, so the claim runs as a signed-in user.
        login();
        CouponActivity coupon = open(CouponActivity.class, new Intent().putExtra("store_id", "2").putExtra("coupon_id", "3"));
        coupon.findViewById(R.id.coupon_employ).performClick();
        // The screen finishes only after the claim's answer arrives, so the test waits instead of
        // asserting right after the click.
        waitUntil(coupon::isFinishing);
    }

    @Test
    public void newsCentreShowsItsRowsAndOpensTheArticlePage() {
        // created, not shown: the rows' fixed image lies outside the stand-in
        NewActivity news = Robolectric.buildActivity(NewActivity.class, new Intent().putExtra("cate_id", "1")).create().get();
        assertEquals("新闻中心", title(news));
        ListView list = (ListView) news.findViewById(R.id.new_list);
        // The ten rows are already there right after create, before any answer from the server.
        assertEquals(10, list.getAdapter().getCount());
        // the stand-in's articles leave those rows as they are: the screen only logs the answer
        waitUntil(() -> ShadowLog.getLogsForTag("shadowX").stream().anyMatch(l -> l.msg.contains("\"resultCode\":\"200\"")));
        // Passes a null row view with position 0 and id 0, so this works only while the screen's
        // item listener ignores the view argument.
        list.performItemClick(null, 0, 0);
        Intent page = shadowOf(news).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2", page.getStringExtra("flagX"));
    }

    @Test
    public void confirmOrderOpensTheAddressListWithItsFlag() {
        ConfirmOrderActivity order = open(ConfirmOrderActivity.class, new Intent());
        // This screen's title is the app name string, not a fixed text.
        assertEquals(order.getString(R.string.app_name), title(order));
        order.findViewById(R.id.confirm_add).performClick();
        Intent sites = shadowOf(order).getNextStartedActivity();
        assertEquals(MySiteActivity.class.getName(), sites.getComponent().getClassName());
        assertEquals("1", sites.getStringExtra("flag"));
    }

    @Test
    public void moreFragmentOpensItsArticlePages() {
        // hosted by a screen of the app, as nothing in it hosts MoreFragment
        WelcomeActivity host = open(WelcomeActivity.class, new Intent());
        // commitNow adds the fragment synchronously, so its views can be found on the next line
        // without idling the main looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoreFragment()).commitNow();
        assertEquals("更多", title(host));
        host.findViewById(R.id.more_about).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("5", page.getStringExtra("article_id"));
        // The fragment's back button finishes the host activity, whichever activity that is.
        host.findViewById(R.id.tb_topLeft).performClick();
        assertTrue(host.isFinishing());
    }
}
