/*
 * Walks the login, registration, password recovery and terms screens end to end against the server
 * object from ScreenTest. Robolectric records started activities instead of launching them, so
 * open builds each next screen from the recorded intent and checks its class. click idles the main
 * looper so that work posted by a click runs before the test reads toasts or state. Checks such as
 * the SMS code read the server object directly.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import http.HttpOperataion;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import testing.ScreenTest;

/**
 * The account jobs. They start at LoginActivity.
 */
public class AccountTest extends ScreenTest {

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the tasks the click posted to the main thread, so toasts and started activities are
        // visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly instead of typing; text watchers on the field still fire.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and starts, as Android would, the screen that the click opens (at once or on an answer). */
    private static <T extends Activity> T open(Activity a, int id, Class<T> screen) {
        click(a, id);
        // The screen may start after the server answers rather than at once, so the test waits for
        // a recorded start before taking it.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        // peek leaves the intent queued, and getNextStartedActivity then removes it, so a later
        // check sees only newer starts.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }


    @Test
    public void registersANewUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity register = open(login, R.id.register, RegisterActivity.class);
        // Ten digits fail the local check at once, with no request.
        type(register, R.id.register_phone, "1391234567");
        click(register, R.id.register_fire);
        assertEquals("请输入正确的号码", ShadowToast.getTextOfLatestToast());

        type(register, R.id.register_phone, "13912345678");
        // Requests go to an address where nothing answers, which produces the network-error toast,
        // and then the server URL is restored. URL_TITLE is a shared static, so it must be put
        // back.
        HttpOperataion.URL_TITLE = "http://127.0.0.1:1/";
        click(register, R.id.register_fire);
        waitForToast("网络异常请稍后再试");
        HttpOperataion.URL_TITLE = server.url();
        click(register, R.id.register_fire);
        waitForToast("验证码发送成功");
        TextView fire = (TextView) register.findViewById(R.id.register_fire);
        // After a successful send the button counts down and stays disabled.
        assertTrue(fire.getText().toString().endsWith("秒后重新发送") && !fire.isEnabled());
        String code = server.smsCode("13912345678");
        // Makes a code that surely differs but keeps six digits: 123456 becomes 123457, and 999999
        // wraps to 000000.
        type(register, R.id.register_verification, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        // Clears earlier toasts so waitForToast cannot match an old one.
        ShadowToast.reset();
        click(register, R.id.next_step);
        waitForToast("验证码错误");
        // A wrong code must not move on to the next screen.
        assertNull(shadowOf(register).getNextStartedActivity());

        type(register, R.id.register_verification, code);
        WriteDataActivity data = open(register, R.id.next_step, WriteDataActivity.class);
        type(data, R.id.wwrite_data_password, "654321");
        type(data, R.id.wwrite_data_nickname, "小王");
        click(data, R.id.write_data_woman);
        click(data, R.id.wwrite_data_ok);
        waitUntil(data::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Registration finishes the form and returns to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(data).getNextStartedActivity().getComponent().getClassName());

        // Builds the form again for the phone just registered, so the server refuses the
        // duplicate.
        data = Robolectric.buildActivity(WriteDataActivity.class, new Intent().putExtra("phone", "13912345678")).setup().get();
        type(data, R.id.wwrite_data_password, "111111");
        type(data, R.id.wwrite_data_nickname, "小李");
        click(data, R.id.wwrite_data_ok);
        waitForToast("该手机号已注册");
    }

    @Test
    public void logsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A volume key must not close the login screen.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(!login.isFinishing());
        type(login, R.id.username, "13800138000");
        type(login, R.id.password, "000000");
        click(login, R.id.landing);
        waitForToast("用户名或密码错误");
        assertTrue(!Constant.getLogionSate(login));
        // A failed login saves no password in the user_sp preferences.
        assertNull(login.getSharedPreferences("user_sp", 0).getString("password", null));

        type(login, R.id.password, "123456");
        click(login, R.id.landing);
        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A successful login stores the seeded user's code and the logged-in flag.
        assertEquals(SEED_USERCODE, Constant.getUserCode(login));
        assertTrue(Constant.getLogionSate(login));
    }

    @Test
    public void findsPasswordAsTheScreensGo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        FindPasswordActivity find = open(login, R.id.over_password, FindPasswordActivity.class);
        // Starts with 2, so it fails the phone check locally.
        type(find, R.id.find_password_phone, "23800138000");
        click(find, R.id.find_password_ok);
        assertEquals("请输入正确的号码", ShadowToast.getTextOfLatestToast());

        type(find, R.id.find_password_phone, "13800138000");
        VerificationCodeActivity code = open(find, R.id.find_password_ok, VerificationCodeActivity.class);
        assertEquals("已发送验证短信到13800138000",
                ((TextView) code.findViewById(R.id.verification_fode_phone)).getText().toString());
        // The code is sent asynchronously, so the test waits until the server holds one for this
        // phone.
        waitUntil(() -> server.smsCode("13800138000") != null);
        click(code, R.id.verification_fode_ok);
        // An empty code is refused before any request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Prefixing x gives a code the server must reject.
        type(code, R.id.verification_fode_num, "x" + server.smsCode("13800138000"));
        click(code, R.id.verification_fode_ok);
        waitForToast("验证码错误");
        assertNull(shadowOf(code).getNextStartedActivity());
        type(code, R.id.verification_fode_num, server.smsCode("13800138000"));
        NewPasswordActivity newPassword = open(code, R.id.verification_fode_ok, NewPasswordActivity.class);
        // Confirming the new password ends back at LoginActivity.
        open(newPassword, R.id.new_passwprd_pk, LoginActivity.class);
    }

    @Test
    public void termsLinkShowsTheArticle() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        HtmlActivity html = open(register, R.id.imparity_clause, HtmlActivity.class);
        TextView title = (TextView) html.findViewById(R.id.tb_topTitle);
        // The title arrives after loading, so the test waits for it.
        waitUntil(() -> title.getText().toString().equals("服务条款"));
        WebView web = (WebView) html.findViewById(R.id.html_web);
        // The article body is loaded as data with a base URL, so the check reads it from the
        // WebView's shadow.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("用户注册即表示同意本协议的全部条款"));

        click(html, R.id.tb_topLeft);
        assertTrue(html.isFinishing());
    }
}
