/*
 * Runs MainActivity under Robolectric for about three seconds, against this test's BackendServer
 * or the address in the server.url system property. It then walks the window's view tree and
 * prints the visible text and images in order.
 */
package testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import activity.MainActivity;

import http.HttpOperataion;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start, not a test: the launcher activity under Robolectric, as Android starts it (MyApplication,
 * then MainActivity), against the stand-in (started here, or the one given by -Dserver.url); prints the screen.
 */
public class StartApp extends ScreenTest {

    @Test
    public void start() {
        HttpOperataion.URL_TITLE = System.getProperty("server.url", server.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long end = System.currentTimeMillis() + 3000;
        // waitUntil keeps idling the main looper for the full 3 s, so answers that arrive
        // meanwhile are applied before printing; its 10 s limit is never reached.
        waitUntil(() -> System.currentTimeMillis() > end);
        System.out.println("Screen of " + activity.getClass().getName() + " (" + HttpOperataion.URL_TITLE + "):");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so the walk stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button and EditText extend TextView, so they print their text too; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ImageView) {
            System.out.println("[image]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
