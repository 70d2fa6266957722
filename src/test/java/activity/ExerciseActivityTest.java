/*
 * Tests the lucky-draw screen. open waits for its image, tapUntilDraw taps the ripple button until
 * the draw condition holds, and prize waits for the prize popup. One test draws as a logged-in
 * user; the other checks a guest and the limit on draws.
 */
package activity;

import static activity.InstallActivityTest.fromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import testing.ScreenTest;

public class ExerciseActivityTest extends ScreenTest {

    private ExerciseActivity open(Intent intent) {
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
        // Waiting for a drawable means the screen's setup has finished before any tap.
        waitUntil(() -> ((ImageView) activity.findViewById(R.id.exercise_image)).getDrawable() != null);
        return activity;
    }

    /** Taps the ripple button until the 1-in-15 draw comes up (the tap that sends startLottery). */
    private static void tapUntilDraw(ExerciseActivity activity) {
        // Keeps tapping until the activity's package-visible num field equals 5, the condition the
        // comment above ties to the draw.
        do {
            activity.findViewById(R.id.button).performClick();
        } while (activity.num != 5);
    }

    private static PopupWindow prize(ExerciseActivity activity) {
        tapUntilDraw(activity);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The popup appears after the draw's reply, so the test waits until it is showing.
        waitUntil(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        return app.getLatestPopupWindow();
    }

    @Test
    public void drawsAPrizeAndShowsItInThePopup() {
        login();
        ExerciseActivity activity = open(fromHome(R.id.home_btn_wykd));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rippleLayout).getVisibility());

        PopupWindow popup = prize(activity);
        View view = popup.getContentView();
        // The prize amount must end with 元, and the title must not be empty.
        assertTrue(((TextView) view.findViewById(R.id.hongbao_over)).getText().toString().endsWith("元"));
        assertFalse(((TextView) view.findViewById(R.id.top_top)).getText().toString().isEmpty());
        // The close view must dismiss the popup.
        view.findViewById(R.id.over_over_over).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void aGuestIsToldToLogInAndSpentDrawsHideTheButton() {
        // A guest's draw is refused with a login toast.
        tapUntilDraw(open(new Intent()));
        waitForToast("请先登录");

        login();
        ExerciseActivity activity = open(new Intent());
        // Three draws on one activity; a freshly opened screen must then hide the ripple button.
        for (int i = 0; i < 3; i++) {
            prize(activity).dismiss();
        }
        assertEquals(View.GONE, open(new Intent()).findViewById(R.id.rippleLayout).getVisibility());
    }
}
