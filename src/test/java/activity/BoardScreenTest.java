/*
 * Shared helpers for board-style screen tests. pull simulates a finger drag on a
 * PullToRefreshView, and send posts a form straight to the server, so a test can create records as
 * another user's app would.
 */
package activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import testing.ScreenTest;
import view.PullToRefreshView;

/** What the forum's and the jobs' tests share: pulling a list for its next page, and other users' records. */
public abstract class BoardScreenTest extends ScreenTest {

    /** Drags a PullToRefreshView's list past its end (up) or its start (down), as a finger would. */
    static void pull(PullToRefreshView refresh, ListView list, boolean up) {
        // A pull up only counts at the list's end, so the last row is selected and the looper
        // idled first to apply it.
        if (up) {
            list.setSelection(list.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        float y = refresh.getHeight() / 2f;
        // With a height of 800, y is 400, and an up pull moves to 350, then to 0, and releases
        // there. The move comes in two steps like a real drag.
        float dy = up ? -400 : 400;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + dy / 8, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    /** Posts a form to the stand-in directly, as another user's app would. */
    protected void send(String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url()).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The reply must contain the quoted code "200", or the test fails here.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"200\""));
        }
    }
}
