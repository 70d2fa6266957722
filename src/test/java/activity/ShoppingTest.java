/*
 * Walks the main shopping journeys as the seed user: goods details with specs, cart and
 * collection, chat, the cart tab, checkout with points and a coupon, address management, and the
 * stores tab with a store page. Tests build activities with Robolectric and tap views through
 * click or pick, both of which run the main looper's queued work before returning. Results are
 * then checked against the server's own answers read with post. The static helpers at the bottom
 * are shared with ShoppingRulesTest. next turns the intent an activity started into the following
 * screen, and saveAndReturn with receiveResult hands a screen's result back the way the system
 * would.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.hczx.shadow.gongji.R;

import http.HttpOperataion;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import info.ChatDetailsInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testing.ScreenTest;

/**
 * The shopping jobs, each from where the app starts it, logged in as the seed user.
 */
public class ShoppingTest extends ScreenTest {

    /**
     * Runs before each test, so every journey starts logged in.
     */
    @Before
    public void logIn() {
        login();
    }

    @Test
    public void goodsDetailsChooseASpecAndAQuantityAddToCartAndCollect() throws Exception {
        CommodityDetailsActivity details = goods("6");
        assertEquals("锂电冲击钻 20V", text(details, R.id.commodity_details_name));
        assertEquals("评论（2）", text(details, R.id.commodity_details_discuss));
        // Goods 6 is already collected by the seed user, so the label starts as collected and the
        // first tap below uncollects it.
        assertEquals("已收藏", text(details, R.id.commodity_details_collect));
        // The description HTML goes to the WebView through loadDataWithBaseURL, and the shadow
        // keeps the data of the last such call.
        assertEquals("<p>电压：20V<br>最大扭矩：45N·m</p>",
                shadowOf((WebView) details.findViewById(R.id.product_webview)).getLastLoadDataWithBaseURL().data);

        click(details.findViewById(R.id.commodity_details_cart));
        View pop = popup();
        // Blue shows its stock of 35, and one press of plus makes the quantity 2, so the saved
        // cart row must read 2 × 399 = 798.
        click(withText(pop, "蓝色"));
        assertEquals("库存：35件", text(pop, R.id.pop_inventory));
        click(pop.findViewById(R.id.num_add));
        assertEquals("2", text(pop, R.id.num_input));
        click(pop.findViewById(R.id.oodsSpace_addCart));
        waitForToast("加入购物车成功");
        // getCarts reads the cart straight from the server, so this checks what was saved rather
        // than what the popup displayed.
        assertTrue(post(server.url(), "act", "getCarts", "usercode", SEED_USERCODE).contains("\"spec_id\":\"602\",\"specification\":\"颜色:蓝色\",\"price\":\"399\",\"subtotal\":\"798\",\"quantity\":\"2\""));

        click(details.findViewById(R.id.commodity_details_collect));
        waitForToast("取消收藏");
        assertEquals("收藏", text(details, R.id.commodity_details_collect));
        click(details.findViewById(R.id.commodity_details_collect));
        waitForToast("收藏成功");

        // The friends button in the share popup is only tapped to show it doesn't throw; no result
        // is checked.
        click(details.findViewById(R.id.commodity_details_share));
        click(popup().findViewById(R.id.pengyou));
        // The shop and service buttons must both pass store 2 on, as Store_id and as to_id.
        click(details.findViewById(R.id.commodity_details_shop));
        assertEquals("2", next(details, StoreHomeActivity.class).getIntent().getStringExtra("Store_id"));
        click(details.findViewById(R.id.commodity_details_service));
        assertEquals("2", next(details, ChatDetailsActivity.class).getIntent().getStringExtra("to_id"));
        click(details.findViewById(R.id.commodity_details_discuss_rl));
        CommentDetailsActivity comments = next(details, CommentDetailsActivity.class);
        ListView list = (ListView) comments.findViewById(R.id.commentdetails_list);
        // The comments screen must load the same two comments that the details page counts.
        waitUntil(() -> list.getCount() == 2);
        assertTrue(withText(list, "有点重，女生用稍吃力。") != null);
    }

    @Test
    public void messagesListAConversationAndSendOne() {
        ChatActivity chats = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ListView list = (ListView) chats.findViewById(R.id.chat_list);
        // The message list shows two conversations; the store's row opens a chat with three
        // messages and a title naming the store.
        waitUntil(() -> list.getCount() == 2);
        pick(list, "绿源环保设备旗舰店");
        ChatDetailsActivity chat = next(chats, ChatDetailsActivity.class);
        ListView messages = (ListView) chat.findViewById(R.id.chat_details_list);
        waitUntil(() -> messages.getCount() == 3);
        assertEquals("和绿源环保设备旗舰店的聊天中", text(chat, R.id.tb_topTitle));
        ((TextView) chat.findViewById(R.id.chat_details_edit)).setText("什么时候到货？");
        // Sending appends the message as the fourth row (index 3) and clears the input.
        click(chat.findViewById(R.id.chat_details_ok));
        waitUntil(() -> messages.getCount() == 4);
        assertEquals("什么时候到货？", ((ChatDetailsInfo) messages.getAdapter().getItem(3)).getContext());
        assertEquals("", text(chat, R.id.chat_details_edit));
    }

    @Test
    public void cartTabSelectsChangesAQuantityDeletesAndEmpties() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_cart));
        // The cart tab loads two stores, and only selected goods count toward the 1680 total.
        waitUntil(() -> "合计 ¥1680元".equals(text(main, R.id.shopping_total)));
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.shopping_cart_list);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());

        // Child 3 is an unselected goods row worth 36: checking it raises the total to 1716 and,
        // with every row now selected, ticks select-all.
        click(list.getChildAt(3).findViewById(R.id.cartItem_checkGoods));
        waitUntil(() -> "合计 ¥1716元".equals(text(main, R.id.shopping_total)));
        assertTrue(((CheckBox) main.findViewById(R.id.shopping_check_all)).isChecked());
        // Unticking select-all clears every row to 0. Ticking the first store's header box then
        // reselects only that store, which brings back 1680.
        click(main.findViewById(R.id.shopping_check_all));
        waitUntil(() -> "合计 ¥0元".equals(text(main, R.id.shopping_total)));
        click(list.getChildAt(0).findViewById(R.id.cartItem_checkStore));
        waitUntil(() -> "合计 ¥1680元".equals(text(main, R.id.shopping_total)));

        // Plus on child 1 takes its quantity from 1 to 2 and the total from 1680 to 3360, so that
        // row alone made up the earlier total.
        click(list.getChildAt(1).findViewById(R.id.goods_add));
        waitUntil(() -> "合计 ¥3360元".equals(text(main, R.id.shopping_total)));
        assertEquals("2", text(list.getChildAt(1), R.id.goods_num));
        // Tapping the quantity opens an edit dialog; after it is cancelled, a second tap must open
        // it again.
        click(list.getChildAt(1).findViewById(R.id.goods_num));
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE));
        click(list.getChildAt(1).findViewById(R.id.goods_num));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Deleting child 3 removes the second store's only goods along with its group, leaving two
        // child views: one header and one row.
        click(list.getChildAt(3).findViewById(R.id.goods_delete));
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(2, list.getChildCount());
        // Removing the last row shows the empty view and hides the list.
        click(list.getChildAt(1).findViewById(R.id.goods_delete));
        waitUntil(() -> main.findViewById(R.id.view_weiz).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        // The standalone cart screen reads the same, now empty, cart; its top-right button opens
        // another cart screen.
        ShoppingCartActivity screen = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        waitUntil(() -> screen.findViewById(R.id.view_weiz).getVisibility() == View.VISIBLE);
        click(screen.findViewById(R.id.tb_topRight));
        next(screen, ShoppingCartActivity.class);
    }

    @Test
    public void buyFromTheCartWithPointsAndACouponThenPayingAnswersUnpaid() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_cart));
        waitUntil(() -> "合计 ¥1680元".equals(text(main, R.id.shopping_total)));
        // Settling opens the confirm screen with the 1680 total, the default address's recipient
        // and 25 worth of points on offer.
        click(main.findViewById(R.id.shopping_settle));
        OrderConfirmActivity confirm = next(main, OrderConfirmActivity.class);
        waitUntil(() -> "¥1680".equals(text(confirm, R.id.orderConfirm_amount)));
        assertEquals("收货人：张伟", text(confirm, R.id.OrderConfirm_recipient));
        assertEquals("可用积分抵扣：¥25", text(confirm, R.id.order_integral));

        // Ticking points takes them off the amount at once: 1680 − 25 = 1655.
        click(confirm.findViewById(R.id.integral_checkbox));
        assertEquals("¥1655", text(confirm, R.id.orderConfirm_amount));
        ExpandableListView stores = (ExpandableListView) confirm.findViewById(R.id.orderConfirm_lv);
        // Row 2 is a goods row with its store's coupon button; the coupon picked from the popup
        // must show in that same row.
        click(stores.getChildAt(2).findViewById(R.id.order_favorable));
        pick((ListView) popup().findViewById(R.id.pop_orderconfirm_list), "满减券 满500减50");
        assertEquals("满减券 满500减50", text(stores.getChildAt(2), R.id.orderConfirm_favorable));

        // Confirming finishes the screen and starts payment with the 1655 amount. PayTask's
        // default answer is a cancel, so Alipay reports failure and the order stays pending at
        // 1655.
        click(confirm.findViewById(R.id.orderConfirm_confirm));
        waitUntil(confirm::isFinishing);
        PayWayActivity pay = next(confirm, PayWayActivity.class);
        waitUntil(() -> "支付金额：¥1655".equals(text(pay, R.id.pay_way_amount)));
        ListView ways = (ListView) pay.findViewById(R.id.pay_way_list);
        assertEquals(3, ways.getCount());
        pick(ways, "支付宝");
        waitForToast("支付失败");
        assertTrue(post(server.url(), "act", "getOrder", "usercode", SEED_USERCODE, "type", "pending").contains("\"order_amount\":\"1655\""));
    }

    @Test
    public void addressesAddEditDeleteSetTheDefaultAndPickOneForAnOrder() throws Exception {
        // Flag "0" opens the list for managing addresses; it starts with two rows.
        MySiteActivity sites = Robolectric.buildActivity(MySiteActivity.class, new Intent().putExtra("flag", "0")).setup().get();
        ListView list = (ListView) sites.findViewById(R.id.my_site_list);
        waitUntil(() -> list.getChildCount() == 2);

        click(sites.findViewById(R.id.my_site_add));
        // The request is only peeked, because next then consumes it with getNextStartedActivity,
        // and saveAndReturn still needs it to deliver the result.
        Intent adding = shadowOf(sites).peekNextStartedActivityForResult().intent;
        NewSiteActivity add = next(sites, NewSiteActivity.class);
        // Waits until the region field has a click listener, so the tap below isn't lost before
        // the form is ready.
        waitUntil(() -> add.findViewById(R.id.site_region_name).hasOnClickListeners());
        ((TextView) add.findViewById(R.id.site_consignee)).setText("刘洋");
        ((TextView) add.findViewById(R.id.site_phone_mob)).setText("13700001111");
        ((TextView) add.findViewById(R.id.site_address)).setText("人民路1号");
        click(add.findViewById(R.id.site_region_name));
        // The region dialog's positive button accepts the current choice, which fills in the
        // region field.
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertTrue(text(add, R.id.site_region_name).length() > 0);
        saveAndReturn(sites, adding, add);
        waitUntil(() -> list.getChildCount() == 3);

        // Edit opens the same form already filled with the third row's data; only the address line
        // is changed.
        click(list.getChildAt(2).findViewById(R.id.my_site_compile));
        Intent editing = shadowOf(sites).peekNextStartedActivityForResult().intent;
        NewSiteActivity edit = next(sites, NewSiteActivity.class);
        assertEquals("刘洋", text(edit, R.id.site_consignee));
        ((TextView) edit.findViewById(R.id.site_address)).setText("人民路2号");
        saveAndReturn(sites, editing, edit);
        waitUntil(() -> text(list.getChildAt(2), R.id.mysite_address).endsWith("人民路2号"));

        // Deleting row 1 leaves two rows, and ticking the new row 1 makes the address added above
        // the default, moving it to the top.
        click(list.getChildAt(1).findViewById(R.id.mysite_delete));
        waitUntil(() -> list.getCount() == 2);
        click(list.getChildAt(1).findViewById(R.id.mysite_checkbox));
        waitUntil(() -> "刘洋".equals(text(list.getChildAt(0), R.id.mysite_name)));

        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent().putExtra("rec_id", "")).setup().get();
        // A confirm screen opened now must name the new default as recipient.
        waitUntil(() -> "收货人：刘洋".equals(text(confirm, R.id.OrderConfirm_recipient)));
        click(confirm.findViewById(R.id.OrderConfirm_GoAddress));
        // Peeked for the same reason as above: next consumes the intent, while receiveResult needs
        // the original request.
        Intent picking = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        MySiteActivity picker = next(confirm, MySiteActivity.class);
        ListView pickList = (ListView) picker.findViewById(R.id.my_site_list);
        waitUntil(() -> pickList.getChildCount() == 2);
        // Picking a row sets the picker's result, and handing it back to the confirm screen
        // replaces the recipient shown there.
        pick(pickList, "张伟");
        shadowOf(confirm).receiveResult(picking, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("张伟", text(confirm, R.id.OrderConfirm_recipient));
        // The placed order must carry the picked consignee, read back from the server with
        // viewOrder.
        click(confirm.findViewById(R.id.orderConfirm_confirm));
        waitUntil(confirm::isFinishing);
        String order = shadowOf(confirm).getNextStartedActivity().getStringExtra("id");
        assertTrue(post(server.url(), "act", "viewOrder", "usercode", SEED_USERCODE, "order_id", order).contains("\"consignee\":\"张伟\""));
    }

    @Test
    public void storesTabSearchesPagesAndOpensAStore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_shop));
        ListView shops = (ListView) main.findViewById(R.id.shop_list);
        // The stores tab lists three stores, and searching the keyword typed into the search bar
        // narrows the list to one.
        waitUntil(() -> shops.getCount() == 3);
        click(main.findViewById(R.id.shop_topRight));
        ((TextView) main.findViewById(R.id.shop2_topTitle)).setText("工具");
        click(main.findViewById(R.id.shop2_topRight));
        waitUntil(() -> shops.getCount() == 1);
        // A pull-up at the end asks for another page; none is left, so the no-more toast appears
        // and the count stays at 1.
        pullUp(main.findViewById(R.id.shop_refresh));
        waitForToast("没有更多啦");
        assertEquals(1, shops.getCount());

        click(shops.getChildAt(0).findViewById(R.id.item_shop_go));
        StoreHomeActivity store = next(main, StoreHomeActivity.class);
        waitUntil(() -> "工匠五金工具店".equals(text(store, R.id.store_home_name)));
        CheckBox collect = (CheckBox) store.findViewById(R.id.store_home_checkbox);
        // This store is already collected in the seed data, so the first tap uncollects it and the
        // second collects it again.
        assertTrue(collect.isChecked());
        click(collect);
        waitForToast("取消收藏");
        click(collect);
        waitForToast("收藏成功");
        click(store.findViewById(R.id.store_home_tablayout));

        RecyclerView coupons = (RecyclerView) store.findViewById(R.id.store_home_grid);
        // Tapping the first coupon claims it.
        click(coupons.getChildAt(0));
        waitForToast("领取成功");
        RecyclerView products = (RecyclerView) store.findViewById(R.id.wocao);
        waitUntil(() -> products.getAdapter().getItemCount() == 4);
        // all four shown, the bottom reached twice before the next page answers asks for it once
        products.layout(0, 0, products.getWidth(), 4000);
        // Reads the listener the app keeps in RecyclerView's mScrollListener field, so the idle
        // state can be sent twice without real scrolling. A single log entry under that tag means
        // only one next-page request went out.
        RecyclerView.OnScrollListener bottom = ReflectionHelpers.getField(products, "mScrollListener");
        bottom.onScrollStateChanged(products, RecyclerView.SCROLL_STATE_IDLE);
        bottom.onScrollStateChanged(products, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, ShadowLog.getLogsForTag("shadowXXXX").size());
        TextView phone = (TextView) store.findViewById(R.id.phone);
        // Once the store's phone loads, tapping it asks for confirmation, and the positive button
        // starts a dial intent with a tel: URI.
        waitUntil(() -> "13900139002".equals(phone.getText().toString()));
        click(phone);
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals("tel:13900139002", shadowOf(store).getNextStartedActivity().getDataString());
    }

    @Test
    public void storesTabPagesNearTheUserAfterAFailedFirstLoad() {
        // Points the base URL at port 1 on the loopback address, where nothing answers, so the
        // first load fails. The test waits for the two toasts that follow that failure.
        HttpOperataion.URL_TITLE = "http://127.0.0.1:1/";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_shop));
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        // The URL is restored before the pull, so the next page reaches the server.
        HttpOperataion.URL_TITLE = server.url();
        pullUp(main.findViewById(R.id.shop_refresh));
        waitForToast("没有更多啦");
        // The first request logged under "jam" must carry lng=, so the page asked for after the
        // failure still sends a location.
        assertTrue(ShadowLog.getLogsForTag("jam").get(0).msg.contains("lng="));
    }

    /** Pulls the list inside up past its end, as a finger would. */
    static void pullUp(View refresh) {
        // Four events 10 ms apart at x 100: down at y 300, moves to 250 and then 50, and up at 50,
        // which makes a 250 px drag upward.
        long t = SystemClock.uptimeMillis();
        float[] ys = {300, 250, 50, 50};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            // Each event is recycled after dispatch, since obtain hands it out from a pool.
            e.recycle();
        }
        // Idling runs the load the pull posted before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the form and hands its answer back to the address list, as Android would. */
    static void saveAndReturn(MySiteActivity sites, Intent request, NewSiteActivity form) {
        click(form.findViewById(R.id.site_ok));
        // Waits for the form to finish before reading its result code and intent. The original
        // request is passed so the list treats the result as the answer to its own request.
        waitUntil(form::isFinishing);
        shadowOf(sites).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    static CommodityDetailsActivity goods(String id) {
        CommodityDetailsActivity details = Robolectric.buildActivity(CommodityDetailsActivity.class,
                new Intent().putExtra("goods_id", id)).setup().get();
        // A non-empty name means the details have loaded. An id the server doesn't know never
        // meets this, so such screens are built directly instead.
        waitUntil(() -> text(details, R.id.commodity_details_name).length() > 0);
        return details;
    }

    static View popup() {
        // Returns only the most recent popup window's content, so call it straight after the tap
        // that opens the popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static void click(View v) {
        v.performClick();
        // Idling the main looper runs whatever the click posted, such as handler messages, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        // The cast requires the id to name a TextView or a subclass, such as EditText; any other
        // view throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root that shows this text. */
    static View withText(View root, String text) {
        // Searches depth-first, testing a view before its children and the children in index
        // order, so the shallowest match on the leftmost branch wins. Returns null when nothing
        // matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps the row of the list that shows this text. */
    static void pick(AdapterView<?> list, String text) {
        // Only child views currently laid out are searched. Adding getFirstVisiblePosition turns
        // the child index into the adapter position the click listener expects.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Throws instead of returning, so a missing row fails the test at the pick itself.
        throw new AssertionError("no row shows " + text);
    }


    /** Starts, as Android would, the screen that the activity started last. */
    static <T extends Activity> T next(Activity a, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken once; it fails fast if the app started some other screen.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Asks the stand-in itself, as the app would. */
    static String post(String url, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        // Builds a form body from alternating keys and values: only the values are URL-encoded as
        // UTF-8, and an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // setDoOutput(true) makes HttpURLConnection send the body as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes Scanner return the whole body as one token; an empty body
            // throws NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }
}
