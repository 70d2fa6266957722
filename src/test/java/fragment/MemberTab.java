/*
 * Shared steps for the member tab's tests, built on ScreenTest. openMember writes the seed user's
 * login into shared preferences, builds MainActivity, switches to the member tab and waits until
 * the profile's nickname shows. Every click, pull and open ends by idling the main looper, so
 * callbacks posted by the click run before the test asserts. open pairs a click with started,
 * which takes the next started intent from Robolectric, so clicks must be checked in the order
 * they were made. post writes to the same BackendServer address the app uses, to change its data
 * between steps.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import activity.MainActivity;

import com.hczx.shadow.gongji.R;

import http.HttpOperataion;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;

import testing.ScreenTest;

/**
 * Helpers of the member tab's tests: the app's start to the member tab, clicks, the screens a click opens.
 */
public abstract class MemberTab extends ScreenTest {

    /** The seed user logged in, the app started and its member tab open with the profile loaded. */
    protected static MainActivity openMember() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_member);
        // The nickname fills only after the profile answer arrives on the main looper, so one
        // idle() is not enough; waitUntil keeps idling for up to 10 s.
        waitUntil(() -> text(main, R.id.user_nickname).length() > 0);
        return main;
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The intent of the screen that the last click started, checked to be of that screen. */
    protected static Intent started(Activity a, Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent it returns, so each click's intent can be
        // taken once; if nothing was started, the null intent fails here with a
        // NullPointerException rather than an assertion.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks the view and starts, as Android would, the screen that the click opens. */
    protected static <T extends Activity> T open(Activity a, int id, Class<T> screen) {
        click(a, id);
        // Robolectric only records the start, so the screen is built here from the recorded
        // intent, which carries the extras the app put in.
        return Robolectric.buildActivity(screen, started(a, screen)).setup().get();
    }

    /** Pulls a PullToRefreshView down, as a finger would, far enough to refresh. */
    protected static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        // All events are at x 100 and 10 ms apart: down at y 10, moves to y 60 and y 400, up at y
        // 400, a drag of 390 pixels.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 60, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 400, 0));
        idle();
    }

    /** Another client's request to the stand-in (form fields, e.g. "act=x&a=b"), to change its state. */
    protected static void post(String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HttpOperataion.URL_TITLE).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The seed usercode is appended, which is the same user_code that login() stores, so
            // the change applies to the account the app is logged in with; the form is not
            // URL-encoded, so values must be plain.
            out.write((form + "&usercode=" + SEED_USERCODE).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the request, so the server's data has changed by the
        // time post returns.
        assertEquals(200, c.getResponseCode());
    }
}
