/*
 * Drives the order screen MyIndentActivity, whose ViewPager holds one fragment per order state.
 * tab selects a page and waits for its fragment's view, found by the "android:switcher:<pager
 * id>:<index>" tag that FragmentPagerAdapter gives it. orders counts a page's groups. Tests act on
 * the first order of a tab and watch it move: cancel takes it from tab 1 to tab 5, confirm takes
 * it from tab 3 to tab 4, and other taps start the details and payment screens.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.hczx.shadow.gongji.R;

import fragment.MemberTab;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyIndentActivityTest extends MemberTab {

    /** The view of the tab's page, shown. */
    private static View tab(MyIndentActivity orders, int index) {
        ((ViewPager) orders.findViewById(R.id.my_indent_viewpager)).setCurrentItem(index);
        // A page the pager has not yet created has no fragment, so page answers null until it
        // exists.
        waitUntil(() -> page(orders, index) != null);
        return page(orders, index);
    }

    private static View page(MyIndentActivity orders, int index) {
        android.support.v4.app.Fragment f = orders.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.my_indent_viewpager + ":" + index);
        return f == null ? null : f.getView();
    }

    private static int orders(View page) {
        ExpandableListAdapter a = ((ExpandableListView) page.findViewById(R.id.my_order_list)).getExpandableListAdapter();
        // A visible empty view or a missing adapter both count as 0, so a wait for 0 also passes
        // on a page with nothing loaded.
        return page.findViewById(R.id.none_gone).getVisibility() == View.VISIBLE || a == null ? 0 : a.getGroupCount();
    }

    /** Waits for the page's list and clicks the button of its first order. */
    private static void clickFirst(View page, int button) {
        // isShown needs the button and all its parents visible, so the click waits until the first
        // order has drawn a button that is shown.
        waitUntil(() -> page.findViewById(button) != null && page.findViewById(button).isShown());
        page.findViewById(button).performClick();
    }

    @Test
    public void cancelsAPendingOrderAndConfirmsAShippedOneEachMovingToItsTab() {
        MainActivity main = openMember();
        MyIndentActivity orders = open(main, R.id.my_indent, MyIndentActivity.class);
        View all = tab(orders, 0);
        // Five orders in all; the other tabs each show some of them.
        waitUntil(() -> orders(all) == 5);

        View pending = tab(orders, 1);
        clickFirst(pending, R.id.tb_cancle_order);
        // Both the toast and the emptied pending tab must hold, since the list changes only after
        // the cancel's answer.
        waitUntil(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()) && orders(pending) == 0);
        View canceled = tab(orders, 5);
        waitUntil(() -> orders(canceled) == 2);

        View shipped = tab(orders, 3);
        clickFirst(shipped, R.id.tb_confirmation_order);
        waitUntil(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()) && orders(shipped) == 0);
        View finished = tab(orders, 4);
        assertEquals(1, orders(finished));
        // The finished tab held one order before the confirm, and it shows two only after a pull,
        // so the confirm alone does not reload this tab.
        pull(finished.findViewById(R.id.indert_refresh));
        waitUntil(() -> orders(finished) == 2);
    }

    @Test
    public void anOrdersDetailsDialItsContactAndAPendingOrderGoesToPayment() {
        login();
        MyIndentActivity orders = Robolectric.buildActivity(MyIndentActivity.class).setup().get();
        View all = tab(orders, 0);
        clickFirst(all, R.id.tb_check_order);
        Intent toDetails = started(orders, IndentParticularsActivity.class);
        // The first order on the "all" tab is order 5.
        assertEquals("5", toDetails.getStringExtra("order_id"));
        IndentParticularsActivity details = Robolectric.buildActivity(IndentParticularsActivity.class, toDetails).setup().get();
        waitUntil(() -> text(details, R.id.ddh_text).equals("订单号:2024041000005"));
        click(details, R.id.lxmj_btn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog posted, so the dial Intent has started before it is read.
        idle();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getDataString());

        View pending = tab(orders, 1);
        clickFirst(pending, R.id.tb_pay_order);
        Intent toPay = started(orders, PayWayActivity.class);
        assertEquals("1", toPay.getStringExtra("id"));
        assertEquals("150", toPay.getStringExtra("amout"));
        // Starting payment also finishes the order screen.
        assertTrue(orders.isFinishing());
        PayWayActivity pay = Robolectric.buildActivity(PayWayActivity.class, toPay).setup().get();
        ListView ways = (ListView) pay.findViewById(R.id.pay_way_list);
        waitUntil(() -> ways.getAdapter() != null && ways.getAdapter().getCount() > 0);
        ways.performItemClick(null, 0, 0);
        // Picking the first payment way ends in a failure toast here.
        waitForToast("支付失败");
    }

    @Test
    public void anOrderThatCanNoLongerBeCanceledStaysListed() throws Exception {
        login();
        MyIndentActivity orders = Robolectric.buildActivity(MyIndentActivity.class).setup().get();
        View pending = tab(orders, 1);
        waitUntil(() -> orders(pending) == 1);
        // The order is canceled through a direct post, so the screen's own cancel is refused and
        // the row stays listed.
        post("act=cancelOrder&order_id=1");
        clickFirst(pending, R.id.tb_cancle_order);
        waitForToast("取消失败");
        assertEquals(1, orders(pending));
    }
}
