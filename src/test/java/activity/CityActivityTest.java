/*
 * Checks the city picker started from the classify tab's top-left view. The picker loads a list of
 * cities and returns the tapped one, and the tab shows that city after resuming.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import fragment.ClassifyFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import testing.ScreenTest;

public class CityActivityTest extends ScreenTest {

    @Test
    public void aCityPickedFromClassifysTopLeftIsShownThereAndReturned() {
        ActivityController<MainActivity> controller = ClassifyFragmentTest.openClassifyTab();
        MainActivity main = controller.get();
        main.findViewById(R.id.ed_topLeft).performClick();
        // Robolectric only records the start, so the picker is built from the recorded intent.
        ActivityController<CityActivity> city = Robolectric.buildActivity(CityActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView cities = (RecyclerView) city.get().findViewById(R.id.city_recycler);
        // The list fills asynchronously; five cities are expected.
        waitUntil(() -> cities.getAdapter().getItemCount() > 0);
        assertEquals(5, cities.getAdapter().getItemCount());

        // Needs the row already laid out; position 3 is the fourth city.
        RecyclerView.ViewHolder row = cities.findViewHolderForAdapterPosition(3);
        assertEquals("杭州市", ((TextView) row.itemView).getText().toString());
        row.itemView.performClick();
        ShadowActivity shadow = shadowOf(city.get());
        assertEquals(true, city.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("杭州市", shadow.getResultIntent().getStringExtra("city_key"));

        // No result is delivered to main here; pause and resume alone must bring the chosen city
        // into the top-left view.
        controller.pause().resume();
        assertEquals("杭州市", ((TextView) main.findViewById(R.id.ed_topLeft)).getText().toString());
    }
}
