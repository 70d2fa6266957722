/*
 * Checks app start-up and the bottom tabs. The application has set up its request queue and image
 * loader, MainActivity opens on the Home tab with a fragment in main_content, and tapping the cart
 * tab checks it and puts a different fragment in its place.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.hczx.shadow.gongji.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import constant.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheHomeTabAndSwitchesToATappedTab() {
        // These hold before any activity is built, so they come from the application's own
        // start-up.
        assertNotNull(MyApplication.getHttpQueue());
        assertTrue(ImageLoader.getInstance().isInited());

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.main_tabs);
        assertEquals(R.id.main_home, tabs.getCheckedRadioButtonId());
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertNotNull(home);

        activity.findViewById(R.id.main_cart).performClick();
        // The fragment swap is posted to the main looper, so the looper is drained before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.main_cart, tabs.getCheckedRadioButtonId());
        assertNotSame(home, activity.getSupportFragmentManager().findFragmentById(R.id.main_content));
    }
}
