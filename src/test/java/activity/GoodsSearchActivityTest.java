/*
 * Tests the goods search screen: listing a category's goods, sorting, filtering by province, and
 * paging with a pull up. Every answer replaces the GridView's adapter, so tap and names capture
 * the adapter before an action, wait for a different one, and then read the goods ids in order as
 * a space-separated string. pullUp scrolls the pull container's second child and hands the drag to
 * InstallActivityTest.pull.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import fragment.ClassifyFragmentTest;

import info.GoodsSearchInfo;

import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import testing.ScreenTest;
import view.city.SortModel;

public class GoodsSearchActivityTest extends ScreenTest {

    static GoodsSearchActivity open(String cate_id) {
        // flags "2" with a cate_id lists one category; the pull-before-any-list test starts with
        // flags "1" and no cate_id.
        Intent intent = new Intent().putExtra("flags", "2").putExtra("cate_id", cate_id);
        GoodsSearchActivity activity = Robolectric.buildActivity(GoodsSearchActivity.class, intent).setup().get();
        // The first adapter arrives only after the server answers.
        waitUntil(() -> list(activity).getAdapter() != null);
        return activity;
    }

    static GridView list(GoodsSearchActivity activity) {
        return (GridView) activity.findViewById(R.id.goods_search_list);
    }

    /** The names shown, after the next answer replaces the list's adapter. */
    static String names(GoodsSearchActivity activity, ListAdapter before) {
        // Passing null waits for the first adapter. The comparison is by identity, which is why
        // tap reads the adapter before clicking.
        waitUntil(() -> list(activity).getAdapter() != before);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list(activity).getAdapter().getCount(); i++) {
            // Records goods_id rather than names, so the assertions compare ids.
            names.append(((GoodsSearchInfo) list(activity).getAdapter().getItem(i)).getGoods_id()).append(' ');
        }
        return names.toString().trim();
    }

    static String tap(GoodsSearchActivity activity, int id) {
        ListAdapter before = list(activity).getAdapter();
        activity.findViewById(id).performClick();
        return names(activity, before);
    }

    static void pullUp(GoodsSearchActivity activity) {
        ViewGroup pull = (ViewGroup) activity.findViewById(R.id.goods_search_list1);
        // Scrolls the second child by a large offset before the upward drag of 400.
        pull.getChildAt(1).scrollTo(0, 100000);
        InstallActivityTest.pull(pull, -400);
    }

    @Test
    public void aThirdLevelCellListsItsGoodsAndATapOpensTheDetails() {
        MainActivity main = ClassifyFragmentTest.openClassifyTab().get();
        ListView right = (ListView) main.findViewById(R.id.listview2);
        // Builds the first right-hand row to reach its grid of third-level cells; tapping the
        // second cell starts the search with cate_id 112.
        GridView cells = (GridView) right.getAdapter().getView(0, null, right).findViewById(R.id.listview2_grid);
        cells.performItemClick(null, 1, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("2", intent.getStringExtra("flags"));
        assertEquals("112", intent.getStringExtra("cate_id"));

        GoodsSearchActivity goods = Robolectric.buildActivity(GoodsSearchActivity.class, intent).setup().get();
        // That category holds only goods 2, which a tap opens in CommodityDetailsActivity.
        assertEquals("2", names(goods, null));
        list(goods).performItemClick(null, 0, 0);
        Intent details = shadowOf(goods).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("goods_id"));
    }

    @Test
    public void sortsByDefaultDistanceAndPopularity() {
        GoodsSearchActivity activity = open("2");
        // Default order first. Popularity then reorders to 3 4 5 and marks the button ↑, and
        // default restores 4 3 5.
        assertEquals("4 3 5", names(activity, null));
        assertEquals("3 4 5", tap(activity, R.id.goods_search_moods));
        assertEquals("人气排序↑", ((TextView) activity.findViewById(R.id.goods_search_moods)).getText().toString());
        assertEquals("4 3 5", tap(activity, R.id.goods_search_default));
        GoodsSearchActivity all = open(null);
        // Sorts all goods by distance, and a second tap reverses it, shown as ↓. Only the leading
        // ids are compared: "1 2 3 4 9 10 11" is exactly 15 characters.
        assertEquals("1 2 3 4 9 10 11", tap(all, R.id.goods_search_distance).substring(0, 15));
        assertEquals("5 6 7 8", tap(all, R.id.goods_search_distance).substring(0, 7));
        assertEquals("距离排序↓", ((TextView) all.findViewById(R.id.goods_search_distance)).getText().toString());
    }

    @Test
    public void theProvincePopupFiltersByProvinceAndAllShowsEveryProvince() {
        GoodsSearchActivity activity = open(null);
        activity.findViewById(R.id.goods_search_site).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        View letters = popup.getContentView().findViewById(R.id.city_myList_pop);
        long t = SystemClock.uptimeMillis();
        // A touch at y 0 on the letter bar maps to index 0, which is A. Exactly one TextView
        // reading A must then be in the window manager.
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews().stream()
                .filter(v -> v instanceof TextView && ((TextView) v).getText().toString().equals("A")).count());

        ListView provinces = (ListView) popup.getContentView().findViewById(R.id.city_list_pop);
        int guangdong = 0;
        // Finds 广东's position by name rather than by a fixed index.
        while (!((SortModel) provinces.getAdapter().getItem(guangdong)).getName().equals("广东")) {
            guangdong++;
        }
        ListAdapter before = list(activity).getAdapter();
        provinces.performItemClick(null, guangdong, guangdong);
        // Picking a province filters the list and names it in the site label; distance then sorts
        // the same four goods.
        assertEquals("2 1 4 3", names(activity, before));
        assertEquals("广东", ((TextView) activity.findViewById(R.id.goods_search_site_name)).getText().toString());
        assertEquals("1 2 3 4", tap(activity, R.id.goods_search_distance));

        activity.findViewById(R.id.goods_search_site).performClick();
        popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // Reopening the popup must not add a second floating text view.
        assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews().stream()
                .filter(v -> v instanceof TextView).count());
        before = list(activity).getAdapter();
        popup.getContentView().findViewById(R.id.all_city).performClick();
        // "All" shows every province again: ten goods, before and after distance sorting.
        assertEquals(10, names(activity, before).split(" ").length);
        assertEquals(10, tap(activity, R.id.goods_search_distance).split(" ").length);
    }

    @Test
    public void aPullUpBeforeAnyListIsShownAddsNothing() {
        // flags "1" with no cate_id shows no list, so the pull must add nothing.
        GoodsSearchActivity activity = Robolectric.buildActivity(GoodsSearchActivity.class, new Intent().putExtra("flags", "1")).setup().get();
        pullUp(activity);
        // The test waits for the 分页 log, then idles so that any work it posted runs before the
        // grid is checked.
        waitUntil(() -> !ShadowLog.getLogsForTag("分页").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tb_topRight).performClick();
        assertEquals(0, ((GridView) activity.findViewById(R.id.goods_aeaech_grid)).getAdapter().getCount());
    }

    @Test
    public void aPullUpAddsTheNextPageOfTheSameSortOnceToTheListOrTheGrid() {
        GoodsSearchActivity activity = open(null);
        tap(activity, R.id.goods_search_moods);
        // tb_topRight switches to the grid, which must show the same ten goods.
        activity.findViewById(R.id.tb_topRight).performClick();
        GridView grid = (GridView) activity.findViewById(R.id.goods_aeaech_grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(10, grid.getAdapter().getCount());

        pullUp(activity);
        // After the next page arrives, idling lets any repeated addition show up; exactly eleven
        // distinct ids must result.
        waitUntil(() -> grid.getAdapter().getCount() > 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, grid.getAdapter().getCount());
        assertEquals(11, IntStream.range(0, 11).mapToObj(i -> ((GoodsSearchInfo) grid.getAdapter().getItem(i)).getGoods_id()).distinct().count());
        pullUp(activity);
        // The second pull reports there are no more goods and leaves the count at eleven.
        waitForToast("没有更多了");
        assertEquals(11, grid.getAdapter().getCount());
        // The appended row opens the details screen with its own goods_id.
        grid.performItemClick(null, 10, 10);
        assertEquals(((GoodsSearchInfo) grid.getAdapter().getItem(10)).getGoods_id(),
                shadowOf(activity).getNextStartedActivity().getStringExtra("goods_id"));
    }
}
