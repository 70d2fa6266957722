/*
 * JUnit base for the Robolectric screen tests. Before each test it starts a BackendServer and
 * points HttpOperataion.URL_TITLE at it. After each test it waits for running requests to end,
 * stops the image loader and then stops the server. Tests drive asynchronous work by waiting on a
 * condition while idling the main looper, and they set up a logged-in user by writing shared
 * preferences directly.
 */
package testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import backend.BackendServer;

import com.loopj.android.http.AsyncHttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import http.HttpOperataion;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the screens' tests: each test gets a fresh back-end stand-in, and URL_TITLE points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start(0);
        // URL_TITLE is static and shared across tests in the JVM, so each test overwrites it with
        // its own server's address.
        HttpOperataion.URL_TITLE = server.url();
    }

    /**
     * Lets the app's requests in flight end before the stand-in stops, and stops the image loader,
     * which drops the images still loading: an answer or image posted after the test would run in
     * the next test's start, on a torn-down app.
     */
    @After
    public void stopBackend() {
        waitUntil(() -> !requestRunning());
        ImageLoader.getInstance().stop();
        server.stop();
    }

    private static boolean requestRunning() {
        // A request counts as running while any live thread has an AsyncHttpRequest frame on its
        // stack; every check scans all threads again.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(AsyncHttpRequest.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper, where the stand-in's answers arrive, until the condition holds; fails after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first means the condition is always checked at least once, and always after
            // the latest posted answers have run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                // fail throws an AssertionError, which ends the loop.
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the latest toast shows the text. */
    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs the seed user in, as LoginActivity stores a successful login. */
    protected static void login() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so both values are stored before any activity is built.
        app.getSharedPreferences("user_sp", Context.MODE_PRIVATE).edit().putString("user_code", SEED_USERCODE).commit();
        app.getSharedPreferences("login_sp", Context.MODE_PRIVATE).edit().putString("login_state", "login_on").commit();
    }

    protected static final String SEED_USERCODE = "c3b14fb51a2ed20e3e5bc94f96a751cd";
}
