/*
 * Checks MyWelletActivity's two pages, coupons and points. rows answers -1 until the list and its
 * adapter exist, so waits on real counts cannot pass early. Each post changes the data on the
 * server, and a pull on that page's refresh view reloads it with one more row.
 */
package activity;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.hczx.shadow.gongji.R;

import fragment.MemberTab;

import org.junit.Test;

public class MyWelletActivityTest extends MemberTab {

    private static int rows(MyWelletActivity wallet, int list) {
        ListView l = (ListView) wallet.findViewById(list);
        return l == null || l.getAdapter() == null ? -1 : l.getAdapter().getCount();
    }

    @Test
    public void showsCouponsAndPointsAndAPullRefreshesThem() throws Exception {
        MainActivity main = openMember();
        MyWelletActivity wallet = open(main, R.id.my_wallet, MyWelletActivity.class);
        waitUntil(() -> rows(wallet, R.id.coupon_list) == 1 && rows(wallet, R.id.integral_list) == 4);

        post("act=sendCoupon&store_id=2&coupon_id=3");
        pull(wallet.findViewById(R.id.coupon_refresh));
        waitUntil(() -> rows(wallet, R.id.coupon_list) == 2);
        post("act=confirmOrder&order_id=3");
        ((ViewPager) wallet.findViewById(R.id.my_collect_viewpager)).setCurrentItem(1);
        pull(wallet.findViewById(R.id.integral_refresh));
        waitUntil(() -> rows(wallet, R.id.integral_list) == 5);
    }
}
