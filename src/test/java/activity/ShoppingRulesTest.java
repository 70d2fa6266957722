/*
 * Checks the edge rules behind the shopping screens: the spec popup's quantity and stock limits,
 * screens whose data failed to load, which address an order uses, how each pay way answers,
 * address deletion, and paging in comments and chat. Each test drives real activities through
 * Robolectric with the helpers shared from ShoppingTest. It also changes or reads the server's
 * data with post, so a screen can be checked against what the server actually holds. Any server
 * change a screen depends on is always made before that screen is built.
 */
package activity;

import static activity.ShoppingTest.click;
import static activity.ShoppingTest.goods;
import static activity.ShoppingTest.next;
import static activity.ShoppingTest.pick;
import static activity.ShoppingTest.popup;
import static activity.ShoppingTest.post;
import static activity.ShoppingTest.text;
import static activity.ShoppingTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adapter.OrderConfirmAdapter;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hczx.shadow.gongji.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.ScreenTest;

/**
 * The rules the shopping jobs rest on.
 */
public class ShoppingRulesTest extends ScreenTest {

    /**
     * Runs before every test, so each screen opens logged in as the seed user that the
     * SEED_USERCODE calls below act for.
     */
    @Before
    public void logIn() {
        login();
    }

    @Test
    public void quantityStaysWithinTheChosenSpecsStockAndBuyNowOrdersThatRowAlone() {
        CommodityDetailsActivity details = goods("6");
        click(details.findViewById(R.id.commodity_details_ok));
        View pop = popup();
        TextView quantity = (TextView) pop.findViewById(R.id.num_input);
        // Typing 99 is clamped to 40, the stock of the spec chosen by default, and a toast says
        // the quantity can't exceed stock.
        quantity.setText("99");
        assertEquals("40", quantity.getText().toString());
        assertEquals("商品数量不能大于库存", ShadowToast.getTextOfLatestToast());
        // Picking blue switches the limit to that spec's stock of 35, so typing 36 is cut back to
        // 35.
        click(withText(pop, "蓝色"));
        quantity.setText("36");
        assertEquals("35", quantity.getText().toString());
        quantity.setText("1");
        // From 1, the minus button is refused with the can't-go-below-zero toast instead of
        // lowering the quantity.
        click(pop.findViewById(R.id.num_reduce));
        assertEquals("商品数量不能小于0", ShadowToast.getTextOfLatestToast());

        // Buy now sends only this spec row to the confirm screen, so the confirmed amount must
        // reflect that row alone.
        click(pop.findViewById(R.id.oodsSpace_buyNow));
        // peekNextStartedActivity leaves the intent queued, so next can still take it on the
        // following line.
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        OrderConfirmActivity confirm = next(details, OrderConfirmActivity.class);
        waitUntil(() -> "¥409".equals(text(confirm, R.id.orderConfirm_amount)));
    }

    @Test
    public void thePopupsTotalIsTheChosenSpecsPriceTimesTheQuantity() {
        click(goods("8").findViewById(R.id.commodity_details_cart));
        View pop = popup();
        // The five-in-one spec costs 599: one press of plus gives 2 × 599 = 1198.0, and minus
        // brings it back to 1 × 599 = 599.0.
        click(withText(pop, "五合一"));
        click(pop.findViewById(R.id.num_add));
        assertEquals("1198.0", text(pop, R.id.pop_price));
        click(pop.findViewById(R.id.num_reduce));
        assertEquals("599.0", text(pop, R.id.pop_price));
    }

    @Test
    public void aTwoSpecPopupShowsTheChosenCombinationsStock() {
        click(goods("2").findViewById(R.id.commodity_details_cart));
        View pop = popup();
        // With two spec groups, the label shows the stock of the current combination: 20 after
        // white, then 15 once 600G is also chosen.
        click(withText(pop, "白色"));
        assertEquals("库存：20件", text(pop, R.id.pop_inventory));
        click(withText(pop, "600G"));
        assertEquals("库存：15件", text(pop, R.id.pop_inventory));
    }

    @Test
    public void goodsThatFailedToLoadShareAndGoToNoStoreAndARefusedUncollectClosesTheDialog() throws Exception {
        // Goods 999 is unknown to the server, so goods() can't be used here: it waits for a name
        // that never arrives. Instead the screen is built directly and the test waits for the
        // not-found toast.
        CommodityDetailsActivity none = Robolectric.buildActivity(CommodityDetailsActivity.class,
                new Intent().putExtra("goods_id", "999")).setup().get();
        waitForToast("商品不存在");
        // With nothing loaded, the store button starts no screen, and the share popup must still
        // open and take a tap without throwing.
        click(none.findViewById(R.id.item_shop_go));
        assertNull(shadowOf(none).getNextStartedActivity());
        click(none.findViewById(R.id.commodity_details_share));
        click(popup().findViewById(R.id.pengyou));

        CommodityDetailsActivity details = goods("6");
        // The collection is dropped on the server while the screen still shows it as collected.
        // The next tap therefore asks to uncollect something the server no longer holds, and the
        // answer ends with the latest dialog closed.
        post(server.url(), "act", "dropCollect", "usercode", SEED_USERCODE, "item_id", "6", "type", "goods");
        click(details.findViewById(R.id.commodity_details_collect));
        waitForToast("尚未收藏");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anOrderGoesToTheDefaultAddressShownAndWithoutOneAsksForIt() throws Exception {
        // Makes address 4 the default before the confirm screen loads, so the recipient line must
        // name that address's consignee.
        post(server.url(), "act", "setAddress", "usercode", SEED_USERCODE, "addr_id", "4");
        OrderConfirmActivity confirm = confirm();
        waitUntil(() -> "收货人：张建华".equals(text(confirm, R.id.OrderConfirm_recipient)));
        click(confirm.findViewById(R.id.orderConfirm_confirm));
        waitUntil(confirm::isFinishing);
        // Finishing the confirm screen starts the next one with the new order id in "id", and
        // viewOrder shows which consignee the order saved.
        String order = shadowOf(confirm).getNextStartedActivity().getStringExtra("id");
        assertTrue(post(server.url(), "act", "viewOrder", "usercode", SEED_USERCODE, "order_id", order)
                .contains("\"consignee\":\"张建华\""));

        post(server.url(), "act", "addCart", "usercode", SEED_USERCODE, "spec_id", "101", "quantity", "1");
        // Dropping addresses 3 and 4 leaves the user with none, so the new confirm screen opens an
        // alert asking for an address.
        post(server.url(), "act", "dropAddress", "usercode", SEED_USERCODE, "addr_id", "3");
        post(server.url(), "act", "dropAddress", "usercode", SEED_USERCODE, "addr_id", "4");
        OrderConfirmActivity none = confirm();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        // The alert's positive button opens the address list for a result with flag "1". The
        // managing screens in these tests use "0".
        Intent sites = shadowOf(none).getNextStartedActivityForResult().intent;
        assertEquals("1", sites.getStringExtra("flag"));
    }

    @Test
    public void pointsWaitForThePageAndAnEmptyNoteKeepsAnotherStoresNote() throws Exception {
        // Unselects the cart's goods on the server, so the confirm page has nothing to settle and
        // shows the choose-goods toast.
        post(server.url(), "act", "cartSelect", "usercode", SEED_USERCODE, "type", "3", "selected", "0");
        CheckBox points = (CheckBox) confirm().findViewById(R.id.integral_checkbox);
        waitForToast("请选择要结算的商品");
        // A tap on the points box while the page holds no data must leave it unchecked.
        click(points);
        assertFalse(points.isChecked());

        post(server.url(), "act", "cartSelect", "usercode", SEED_USERCODE, "type", "3", "selected", "1");
        // With the goods selected again, the confirm list lays out six child views for its two
        // stores, with note fields at rows 2 and 5.
        ExpandableListView stores = (ExpandableListView) confirm().findViewById(R.id.orderConfirm_lv);
        waitUntil(() -> stores.getChildCount() == 6);
        EditText note = (EditText) stores.getChildAt(2).findViewById(R.id.orderConfirm_msgEdit);
        // Focus moves from the typed note to the other store's empty note and then off the list,
        // so each field loses focus once. The combined message is pinned exactly, so the empty
        // field's focus change must not wipe the typed note.
        note.requestFocus();
        note.setText("周末送货");
        stores.getChildAt(5).findViewById(R.id.orderConfirm_msgEdit).requestFocus();
        stores.requestFocus();
        assertEquals("周末送货_1", ((OrderConfirmAdapter) stores.getExpandableListAdapter()).getMessage());
    }

    private static OrderConfirmActivity confirm() {
        // An empty rec_id leaves the page's goods to the cart selection made on the server above.
        return Robolectric.buildActivity(OrderConfirmActivity.class, new Intent().putExtra("rec_id", "")).setup().get();
    }

    @Test
    public void payWaysAnswerAsTheirSdksDo() throws Exception {
        PayWayActivity pay = payOrder1();
        // WeChat isn't installed in the test environment, so choosing it ends with the
        // not-installed payment failure toast.
        pick((ListView) pay.findViewById(R.id.pay_way_list), "微信支付");
        waitForToast("未安装微信，支付失败");

        // PayTask.answer is the string the Alipay task hands back; a resultStatus of 9000 makes
        // the app report success. The finally block restores the 6001 cancel answer, which other
        // tests rely on to get a payment failure.
        PayTask.answer = "resultStatus={9000};memo={};result={}";
        try {
            pick((ListView) pay.findViewById(R.id.pay_way_list), "支付宝");
            waitForToast("支付成功");
        } finally {
            PayTask.answer = "resultStatus={6001};memo={操作已经取消。};result={}";
        }

        // A fresh pay screen for cash on delivery: choosing it finishes the screen, and the server
        // then holds order 1 with status 20.
        PayWayActivity cod = payOrder1();
        pick((ListView) cod.findViewById(R.id.pay_way_list), "货到付款");
        waitUntil(cod::isFinishing);
        assertTrue(post(server.url(), "act", "viewOrder", "usercode", SEED_USERCODE, "order_id", "1")
                .contains("\"status\":\"20\""));
    }

    /** The seed's pending order, opened from the order list as OrderAdapter does. */
    private static PayWayActivity payOrder1() {
        // The amount label must echo the amout extra, so 150 becomes ¥150.
        PayWayActivity pay = Robolectric.buildActivity(PayWayActivity.class,
                new Intent().putExtra("id", "1").putExtra("amout", "150")).setup().get();
        // Waits until all three pay ways are listed, because pick only searches rows that are
        // already laid out.
        waitUntil(() -> ((ListView) pay.findViewById(R.id.pay_way_list)).getCount() == 3);
        assertEquals("支付金额：¥150", text(pay, R.id.pay_way_amount));
        return pay;
    }

    @Test
    public void addressesDeletedAfterANewDefaultLeaveNoListWhenNoneRemain() {
        // Flag "0" opens the list for managing addresses; the seed user starts with two.
        MySiteActivity sites = Robolectric.buildActivity(MySiteActivity.class, new Intent().putExtra("flag", "0")).setup().get();
        ListView list = (ListView) sites.findViewById(R.id.my_site_list);
        waitUntil(() -> list.getChildCount() == 2);
        // Ticking the second row's checkbox makes that address the default, which moves it to the
        // top row.
        click(list.getChildAt(1).findViewById(R.id.mysite_checkbox));
        waitUntil(() -> "张建华".equals(text(list.getChildAt(0), R.id.mysite_name)));
        // The first delete is sent without idling the looper and the second click then idles it,
        // so two deletes of the same address reach the server. The later one is refused with the
        // address-missing toast, and the list must still settle at one visible row.
        list.getChildAt(0).findViewById(R.id.mysite_delete).performClick();
        click(list.getChildAt(0).findViewById(R.id.mysite_delete));
        waitForToast("地址不存在");
        waitUntil(() -> list.getCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Deleting the last address hides the list rather than leaving an empty one on show.
        click(list.getChildAt(0).findViewById(R.id.mysite_delete));
        waitUntil(() -> list.getVisibility() == View.GONE);
    }

    @Test
    public void aRefusedCommentsPageStillEndsTheFooterPull() {
        // goods_id "0" gets the not-found answer, and the footer pull afterwards must still end
        // instead of hanging.
        CommentDetailsActivity comments = Robolectric.buildActivity(CommentDetailsActivity.class,
                new Intent().putExtra("goods_id", "0")).setup().get();
        waitForToast("商品不存在");
        InstallActivityTest.pull(comments.findViewById(R.id.commentdetails_refresh), -200);
    }

    @Test
    public void aConversationsEarlierPageIsAddedOnce() throws Exception {
        for (int i = 0; i < 12; i++) {
            // Sends 12 messages to user 1 before the screen opens, so the conversation spans more
            // than one page; the first page shows 10.
            post(server.url(), "act", "sendMessage", "usercode", SEED_USERCODE, "to_id", "1", "content", "第" + i + "条");
        }
        ChatDetailsActivity chat = Robolectric.buildActivity(ChatDetailsActivity.class,
                new Intent().putExtra("to_id", "1")).setup().get();
        ListView messages = (ListView) chat.findViewById(R.id.chat_details_list);
        waitUntil(() -> messages.getCount() == 10);
        // 下拉：SwipeRefreshLayout 交给它的监听器
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private, so setAccessible is needed before get; getDeclaredField throws
        // NoSuchFieldException if the class has no field by that name.
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener swipe =
                (SwipeRefreshLayout.OnRefreshListener) listener.get(chat.findViewById(R.id.chat_details_refresh));
        swipe.onRefresh();
        // The wait allows at least 15 and the assertion then demands exactly 15. An earlier page
        // appended twice would fail here rather than time out, so the refresh added 5 rows once.
        waitUntil(() -> messages.getCount() >= 15);
        assertEquals(15, messages.getCount());
        // A second refresh finds no earlier page, shows the no-more toast, and leaves the count at
        // 15.
        swipe.onRefresh();
        waitForToast("没有更多啦");
        assertEquals(15, messages.getCount());
        // 发一条，重新载入第一页后，下拉又从第 2 页接上
        ((TextView) chat.findViewById(R.id.chat_details_edit)).setText("第12条");
        click(chat.findViewById(R.id.chat_details_ok));
        waitUntil(() -> messages.getCount() == 10);
        swipe.onRefresh();
        // The total is now one message more than before, 16, so the page-2 request after the
        // reload neither skips nor repeats a row.
        waitUntil(() -> messages.getCount() >= 16);
        assertEquals(16, messages.getCount());
    }
}
