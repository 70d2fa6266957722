/*
 * Drives VideoActivity through its banner, its video list, keyword search, pull-to-refresh,
 * paging, and its dispatch of banner ads by type. open builds the screen, keeps it and its list in
 * fields for the later steps, and waits for three loaded rows. fromHome, pull and tapArticle come
 * from InstallActivityTest; as used here, a positive pull distance refreshes, a negative one loads
 * the next page, and tapArticle returns the article_id the tapped row starts. The second test
 * calls judgeBannerType directly instead of going through a real banner.
 */
package activity;

import static activity.InstallActivityTest.fromHome;
import static activity.InstallActivityTest.pull;
import static activity.InstallActivityTest.tapArticle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hczx.shadow.gongji.R;

import http.HttpOperataion;

import info.HomeAdInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testing.ScreenTest;
import view.MyGalleray;

public class VideoActivityTest extends ScreenTest {

    private VideoActivity activity;
    private ListView list;

    /**
     * Overwrites both fields, so each test must call it before touching activity or list.
     */
    private void open(Intent intent) {
        activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.view_list);
        // Three rows is the first page for both the home shortcut and cate_id 8.
        waitUntil(() -> list.getCount() == 3);
    }

    @Test
    public void showsTheBannerAndVideosSearchesKeepsTheSearchOnRefreshAndPages() {
        open(fromHome(R.id.home_btn_spk));
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.home_ad_video)).getChildCount());
        ((MyGalleray) activity.findViewById(R.id.home_gridview_video)).getChildAt(0).performClick();
        Intent banner = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("30", banner.getStringExtra("article_id"));
        // The first unfiltered row leads to article 32.
        assertEquals("32", tapArticle(list, 0));

        activity.findViewById(R.id.video_topRight).performClick();
        EditText keywords = (EditText) activity.findViewById(R.id.video2_topTitle);
        keywords.setText("冲击钻");
        // IME_ACTION_SEND submits the keywords; the list narrows from three rows to the one match.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitUntil(() -> list.getCount() == 1);
        pull(activity.findViewById(R.id.view_refresh), 400);
        // Still one row after refreshing: the refresh keeps the search instead of going back to
        // the full list.
        assertEquals(1, list.getCount());

        pull(activity.findViewById(R.id.view_refresh), -400);
        assertEquals("没有更多啦", ShadowToast.getTextOfLatestToast());
        // Paging past the end shows a toast and leaves the row count unchanged.
        assertEquals(1, list.getCount());
        // What follows '#' never reaches the stand-in, which then answers 110 for want of an act.
        HttpOperataion.URL_TITLE = server.url() + "#";
        pull(activity.findViewById(R.id.view_refresh), -400);
        assertEquals("缺少act参数", ShadowToast.getTextOfLatestToast());
        // Restores the static base address at once, because tapArticle and the HtmlActivity load
        // below use it.
        HttpOperataion.URL_TITLE = server.url();
        // The single search result is article 31, not the 32 seen before the search.
        assertEquals("31", tapArticle(list, 0));

        WebView page = Robolectric.buildActivity(HtmlActivity.class, new Intent().putExtra("article_id", "31")).setup().get().findViewById(R.id.html_web);
        waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // The page's video tag is built from the same base address, so the expected src follows
        // server.url().
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<video src=\"" + server.url() + "data/video/31.mp4\""));
    }

    @Test
    public void bannersOpenTheirPageByAdType() {
        // Any loaded screen will do here, since judgeBannerType is called directly.
        open(new Intent().putExtra("cate_id", "8"));
        String[][] cases = {{"html", "HtmlActivity", "article_id"}, {"goods", "CommodityDetailsActivity", "goods_id"},
                {"store", "StoreHomeActivity", "Store_id"}};
        for (String[] c : cases) {
            HomeAdInfo ad = new HomeAdInfo();
            ad.setAd_type(c[0]);
            ad.setAd_go_id("7");
            activity.judgeBannerType(ad);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Each getNextStartedActivity consumes its Intent, so every loop pass sees only what
            // its own call started.
            assertEquals("activity." + c[1], next.getComponent().getClassName());
            assertEquals("7", next.getStringExtra(c[2]));
        }
        HomeAdInfo other = new HomeAdInfo();
        other.setAd_type("link");
        activity.judgeBannerType(other);
        // A type other than html, goods or store starts nothing, leaving the queue empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
