/*
 * Drives the article-list screen, InstallActivity, through Robolectric along the path a user takes
 * from Home. A shortcut tap on MainActivity yields an Intent, open builds InstallActivity from
 * that Intent, and each test then waits for the list to fill before it taps rows, searches or
 * drags. fromHome, tapArticle and pull are static helpers shared with other tests: the first two
 * answer the next started Intent or its extra, and pull blocks until the screen settles. The list
 * fills some time after setup, so every check on it waits with waitUntil.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testing.ScreenTest;

public class InstallActivityTest extends ScreenTest {

    /** A finger drag on the refresh view, dy > 0 down (refresh), dy < 0 up (next page); waits for the answer. */
    public static void pull(View refresh, int dy) {
        // All four events share one downTime t and are 10 ms apart, so the view sees a single
        // gesture: down at y=300, moves to 300+dy/2 and 300+dy, then up at 300+dy. For dy=-400
        // that is 300, 100, -100, -100.
        long t = SystemClock.uptimeMillis();
        int[] ys = {300, 300 + dy / 2, 300 + dy, 300 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            // dispatchTouchEvent has already handled the event, so it can go back to MotionEvent's
            // pool.
            e.recycle();
        }
        // A non-zero scroll right after the up shows the drag took hold; the wait then returns
        // only once the view scrolls back to 0, after the answer.
        assertNotEquals(0, refresh.getScrollY());
        waitUntil(() -> refresh.getScrollY() == 0);
    }

    /** Taps a shortcut of the app's first screen (Home) and answers the Intent it starts. */
    public static Intent fromHome(int shortcut) {
        // setup runs the whole create-start-resume chain, so the shortcut views exist with their
        // listeners before performClick.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(shortcut).performClick();
        // The shadow queues started Intents and this pops the oldest one; it is null if the click
        // started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps row `position` and answers the article id that HtmlActivity is started with. */
    static String tapArticle(ListView list, int position) {
        shadowOf(list).performItemClick(position);
        // The ListView's context is the hosting activity, so that activity's shadow holds the
        // Intent the item click started.
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("article_id");
    }

    private static InstallActivity open(Intent intent) {
        return Robolectric.buildActivity(InstallActivity.class, intent).setup().get();
    }

    @Test
    public void listsACategorySearchesPagesAndOpensAnArticle() {
        // Building from Home's Intent, not a bare one, gives InstallActivity the extras the
        // shortcut sets, which pick the category and its title.
        InstallActivity activity = open(fromHome(R.id.home_btn_hyzx));
        ListView list = (ListView) activity.findViewById(R.id.install_list);
        waitUntil(() -> list.getCount() == 2);
        assertEquals("行业资讯", ((TextView) activity.findViewById(R.id.il_topTitle)).getText().toString());
        assertEquals("25", tapArticle(list, 0));

        // The top-right button opens the search bar; sending from its field replaces the list with
        // the single matching row.
        activity.findViewById(R.id.il_topRight).performClick();
        EditText keywords = (EditText) activity.findViewById(R.id.sh_topTitle);
        keywords.setText("膜法");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitUntil(() -> list.getCount() == 1);
        assertEquals("26", tapArticle(list, 0));

        // An upward drag of 400 asks for the next page; with none left, the screen only toasts and
        // keeps its one row.
        pull(activity.findViewById(R.id.ubstall_refresh), -400);
        assertEquals("没有更多啦", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getCount());
    }

    @Test
    public void anEmptySearchAsksForWordsAndAfterSalesTitleOpensTheCities() {
        InstallActivity activity = open(fromHome(R.id.home_btn_azsh));
        ListView list = (ListView) activity.findViewById(R.id.install_list);
        waitUntil(() -> list.getCount() == 2);
        activity.findViewById(R.id.il_topRight).performClick();
        // Sending with an empty field is refused with a toast at once, so no wait is needed before
        // the check.
        activity.findViewById(R.id.sh_topRight).performClick();
        assertEquals("请输入想要搜索的内容", ShadowToast.getTextOfLatestToast());

        // In this category the title is tappable and opens CityActivity with cate_id "12".
        activity.findViewById(R.id.il_topTitle).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("cate_id"));
    }
}
