/*
 * Covers the search screen and the results screen it starts. SearchActivity keeps a keyword
 * history through its static SaveHistoryRecord and getHistoryRecord, newest first and at most ten
 * entries. The search button or the keyboard's search key starts StoreSearchActivity with the
 * keyword in the "name" extra, and an empty keyword is refused with a toast. StoreSearchActivity
 * loads the matching goods into a grid and opens CommodityDetailsActivity for a tapped one.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import fragment.ClassifyFragmentTest;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testing.ScreenTest;

public class SearchActivityTest extends ScreenTest {

    @Test
    public void aKeywordFromClassifysTitleFindsGoodsAndIsKeptInTheHistory() {
        // Reaches search the way a user does, through the title bar of the Classify tab.
        MainActivity main = ClassifyFragmentTest.openClassifyTab().get();
        main.findViewById(R.id.ed_topTitle).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.search_text)).setText("滤芯");
        search.findViewById(R.id.search_change).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        // The keyword is already stored when the search starts, before the results screen is
        // built.
        assertEquals(Arrays.asList("滤芯"), SearchActivity.getHistoryRecord(search));

        StoreSearchActivity results = Robolectric.buildActivity(StoreSearchActivity.class, intent).setup().get();
        GridView grid = (GridView) results.findViewById(R.id.store_aeaech_grid);
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("与“滤芯”相关的商品", ((TextView) results.findViewById(R.id.good_list)).getText().toString());
        // Position 1 is the second hit, goods 4.
        grid.performItemClick(null, 1, 1);
        Intent details = shadowOf(results).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("4", details.getStringExtra("goods_id"));
    }

    @Test
    public void theKeyboardSearchKeySearchesAndAnEmptyKeywordIsRefused() {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        EditText text = (EditText) search.findViewById(R.id.search_text);
        // With nothing typed, the key gives a toast and starts no Intent.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要搜索的商品名称", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        text.setText("阀门");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("阀门", shadowOf(search).getNextStartedActivity().getStringExtra("name"));
        assertEquals(Arrays.asList("阀门"), SearchActivity.getHistoryRecord(search));
    }

    @Test
    public void aHistoryRowSearchesAgainAndDeleteClearsTheHistory() {
        // Eleven saves leave ten rows, newest first: "词11" at row 0, "词2" at row 9, and "词1", the
        // oldest, dropped.
        for (int i = 1; i <= 11; i++) {
            SearchActivity.SaveHistoryRecord("词" + i, RuntimeEnvironment.getApplication());
        }
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        ListView history = (ListView) search.findViewById(R.id.search_history);
        assertEquals(10, history.getAdapter().getCount());
        assertEquals("词11", history.getAdapter().getItem(0));
        assertEquals("词2", history.getAdapter().getItem(9));

        // Row 1 is "词10"; searching it again keeps the history at ten, so a repeated keyword does
        // not add a second entry.
        history.performItemClick(null, 1, 1);
        assertEquals("词10", shadowOf(search).getNextStartedActivity().getStringExtra("name"));
        assertEquals(10, SearchActivity.getHistoryRecord(search).size());

        // Delete empties the adapter at once, so the check needs no wait.
        search.findViewById(R.id.history_delete).performClick();
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void aSearchWithoutHitsSaysSo() {
        // The results screen is built straight from an Intent carrying the extras, and with no
        // hits it shows a toast.
        Intent intent = new Intent().putExtra("name", "没有这种东西").putExtra("flags", "1");
        Robolectric.buildActivity(StoreSearchActivity.class, intent).setup();
        waitForToast("没有查询到相关物品");
    }
}
