/*
 * Checks Constant's static helpers on their own: phone number format, the empty-field check and
 * its toast, the recent-record list kept in app storage, and the clock string. It runs under
 * Robolectric for a real Context and toast shadow, but not on the ScreenTest base, so no server or
 * login is involved.
 */
package constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConstantTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void isMobileNOTakesElevenDigitsFrom13To18() {
        assertTrue(Constant.isMobileNO("13800138000"));
        assertTrue(Constant.isMobileNO("18912345678"));
        // A 12 prefix fails; the next three cases fail on 10 digits, 12 digits and a letter.
        assertFalse(Constant.isMobileNO("12800138000"));
        assertFalse(Constant.isMobileNO("1380013800"));
        assertFalse(Constant.isMobileNO("138001380001"));
        assertFalse(Constant.isMobileNO("1380013800a"));
        assertFalse(Constant.isMobileNO(""));
        // null returns false rather than throwing.
        assertFalse(Constant.isMobileNO(null));
    }

    @Test
    public void checkEditTextIsEmptyIsTrueForTextAndToastsWhenEmpty() {
        EditText et = new EditText(context);
        assertFalse(Constant.checkEditTextIsEmpty(et));
        assertFalse(Constant.checkEditTextIsEmpty((EditText) null));
        assertFalse(Constant.checkEditTextIsEmpty(et, "请输入内容", context));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // A single space counts as text, so the check does not trim.
        et.setText(" ");
        // Clears the earlier toast, so the assertNull below proves the non-empty call showed none.
        ShadowToast.reset();
        assertTrue(Constant.checkEditTextIsEmpty(et));
        assertTrue(Constant.checkEditTextIsEmpty(et, "请输入内容", context));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveRecordKeepsTheTenNewestIdsNewestFirst() {
        // Starts empty, which relies on each test getting fresh app storage.
        assertEquals(0, Constant.getRecord(context).size());
        for (int i = 1; i <= 12; i++) {
            Constant.saveRecord(String.valueOf(i), context);
        }
        // Twelve saves with a cap of ten: newest first, and "1" and "2" are dropped.
        assertEquals(Arrays.asList("12", "11", "10", "9", "8", "7", "6", "5", "4", "3"), Constant.getRecord(context));
    }

    @Test
    public void getTIMEGivesTheAfternoonHourOnTheTwentyFourHourClock() {
        TimeZone zone = TimeZone.getDefault();
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks a zone offset that puts local time at 15; for utc 20: (15 - 20 + 36) % 24 - 12 =
        // -5, and 20 - 5 = 15; adding 36 keeps the left side positive for every utc from 0 to 23,
        // and the result stays in -12..+11.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (15 - utc + 36) % 24 - 12)));
        try {
            assertTrue(Constant.getTIME().startsWith("15:"));
        } finally {
            // Restores the JVM-wide default zone even when the assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
