/*
 * Checks MyCollectActivity in the three modes opened from the member tab: collected goods,
 * collected stores and browsing history. loaded waits until both the adapter and the laid-out
 * child rows reach the count, because rows are clicked through getChildAt, which needs drawn rows.
 */
package activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListView;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import fragment.MemberTab;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyCollectActivityTest extends MemberTab {

    private static ListView loaded(MyCollectActivity screen, int rows) {
        ListView list = (ListView) screen.findViewById(R.id.collect_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows && list.getChildCount() == rows);
        return list;
    }

    @Test
    public void collectedGoodsAndStoresAndTheHistoryOpenWhatTheyShow() {
        Context app = RuntimeEnvironment.getApplication();
        // Two browsing records are saved before the screen opens; the history lists the later one
        // first, as the tap on row 0 opening goods 5 shows.
        Constant.saveRecord("2", app);
        Constant.saveRecord("5", app);
        MainActivity main = openMember();

        MyCollectActivity goods = open(main, R.id.my_commodity, MyCollectActivity.class);
        ListView list = loaded(goods, 2);
        // The row goes only after the delete's answer, hence the wait for one row.
        list.getChildAt(0).findViewById(R.id.collect_commodity_delete).performClick();
        loaded(goods, 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("1", started(goods, CommodityDetailsActivity.class).getStringExtra("goods_id"));

        MyCollectActivity stores = open(main, R.id.my_shop, MyCollectActivity.class);
        list = loaded(stores, 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("2", started(stores, StoreHomeActivity.class).getStringExtra("Store_id"));

        MyCollectActivity history = open(main, R.id.my_record, MyCollectActivity.class);
        assertEquals("浏览记录", text(history, R.id.tb_topTitle));
        list = loaded(history, 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("5", started(history, CommodityDetailsActivity.class).getStringExtra("goods_id"));
    }

    @Test
    public void twoDeletesBeforeTheFirstAnswerDropBothRows() throws Exception {
        // A second collected store makes both the goods list and the store list hold two rows.
        post("act=addCollectStore&store_id=1");
        MainActivity main = openMember();
        int[][] screens = {{R.id.my_commodity, R.id.collect_commodity_delete}, {R.id.my_shop, R.id.collect_goods_delete}};
        for (int[] s : screens) {
            ListView list = loaded(open(main, s[0], MyCollectActivity.class), 2);
            list.getChildAt(0).findViewById(s[1]).performClick();
            // The second delete is pressed before the first is answered, and the wait for zero
            // rows checks that neither delete is lost.
            list.getChildAt(1).findViewById(s[1]).performClick();
            waitUntil(() -> list.getAdapter().getCount() == 0);
        }
    }
}
