/*
 * Checks the member tab when logged in: profile fields, counts, the QR dialog, two web pages
 * opened from the tab, and logging out; and that the tab leads to the login when logged out.
 * MemberTab supplies openMember, click, open, started and text.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import activity.LoginActivity;
import activity.MainActivity;
import activity.MyBackGainActivity;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MemberFragmentTest extends MemberTab {

    @Test
    public void memberCentreShowsTheProfileItsPagesAndLogsOut() {
        Context app = RuntimeEnvironment.getApplication();
        Constant.saveRecord("1", app);
        // Two saved records, so the record count shows 2.
        Constant.saveRecord("3", app);
        MainActivity main = openMember();
        assertEquals("张伟", text(main, R.id.user_nickname));
        assertEquals("13800138000", text(main, R.id.user_phone));
        assertEquals("2", text(main, R.id.commodity_num));
        assertEquals("1", text(main, R.id.shop_num));
        assertEquals("2", text(main, R.id.record_numxxxxx));

        click(main, R.id.ewm);
        // The QR tap shows a dialog; it is dismissed before the next taps so it cannot cover them.
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        assertNotNull(qr.findViewById(R.id.image));
        qr.dismiss();

        MyBackGainActivity page = open(main, R.id.love_money, MyBackGainActivity.class);
        assertEquals("爱心基金", text(page, R.id.tb_topTitle));
        // The page's URL is built from the server's base address plus a fixed path.
        assertEquals(server.url() + "page/love.html", shadowOf((WebView) page.findViewById(R.id.html)).getLastLoadedUrl());
        page = open(main, R.id.my_back_gain, MyBackGainActivity.class);
        assertEquals("我的帮扶", text(page, R.id.tb_topTitle));
        assertEquals(server.url() + "page/report.html", shadowOf((WebView) page.findViewById(R.id.html)).getLastLoadedUrl());

        click(main, R.id.game_over);
        // Logging out starts the login and finishes MainActivity.
        started(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(Constant.getLogionSate(app));
        // Logout clears the login state and leaves the stored user code empty.
        assertEquals("", Constant.getUserCode(app));
    }

    @Test
    public void loggedOutTheTabLeadsToTheLogin() {
        // No login first, so the member tab finds no signed-in user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_member);
        started(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }
}
