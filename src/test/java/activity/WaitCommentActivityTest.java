/*
 * Follows a bought item from the member tab's awaiting-review list through EvaluateActivity to
 * that goods' comment list, and checks that a failed pull closes the refresh spinner. MemberTab
 * supplies openMember, login, click, started, type, pull, waitForToast and idle. The first test
 * keeps the list's ActivityController so it can pause and resume the list after the review, which
 * is when the list is expected to reload.
 */
package activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hczx.shadow.gongji.R;

import fragment.MemberTab;

import http.HttpOperataion;

import info.CommentInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WaitCommentActivityTest extends MemberTab {

    /** The review button of the row that awaits a review, or null. */
    private static View reviewButton(ListView list) {
        // Scans only rows currently laid out as child views, not the whole adapter, so a row
        // scrolled off screen is never found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View go = list.getChildAt(i).findViewById(R.id.wait_comment_go);
            // isShown is true only if the button and all its ancestors are visible; rows already
            // reviewed keep the button hidden.
            if (go.isShown()) {
                return go;
            }
        }
        return null;
    }

    @Test
    public void reviewsABoughtGoodsWhichThenLeavesTheListAndShowsAmongItsComments() {
        MainActivity main = openMember();
        click(main, R.id.my_wait_comment);
        ActivityController<WaitCommentActivity> waiting =
                Robolectric.buildActivity(WaitCommentActivity.class, started(main, WaitCommentActivity.class)).setup();
        ListView list = (ListView) waiting.get().findViewById(R.id.wait_comment_list);
        // Both conditions are needed, because the two rows can appear before any of them shows its
        // review button.
        waitUntil(() -> list.getChildCount() == 2 && reviewButton(list) != null);
        reviewButton(list).performClick();
        Intent toReview = started(waiting.get(), EvaluateActivity.class);
        EvaluateActivity review = Robolectric.buildActivity(EvaluateActivity.class, toReview).setup().get();
        click(review, R.id.evaluate_two);
        type(review, R.id.evaluate_text, "还行，装得有点慢");
        click(review, R.id.evaluate_ok);
        waitUntil(review::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // Pausing then resuming re-runs onResume; afterwards the same two rows remain, but none
        // awaits a review.
        waiting.pause().resume();
        waitUntil(() -> list.getChildCount() == 2 && reviewButton(list) == null);

        // goods_id is copied from the Intent the review button started, so the comments screen
        // shows the goods just reviewed.
        Intent toComments = new Intent().putExtra("goods_id", toReview.getStringExtra("goods_id"));
        CommentDetailsActivity comments = Robolectric.buildActivity(CommentDetailsActivity.class, toComments).setup().get();
        ListView rows = (ListView) comments.findViewById(R.id.commentdetails_list);
        // The adapter stays null until the answer arrives, so it is checked before being searched.
        waitUntil(() -> rows.getAdapter() != null && has(rows.getAdapter(), "还行，装得有点慢"));
    }

    private static boolean has(ListAdapter a, String comment) {
        for (int i = 0; i < a.getCount(); i++) {
            // The cast assumes every adapter item is a CommentInfo.
            if (comment.equals(((CommentInfo) a.getItem(i)).getComment())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aFailedPullStopsItsSpinnerSoTheListCanBePulledAgain() {
        login();
        WaitCommentActivity waiting = Robolectric.buildActivity(WaitCommentActivity.class).setup().get();
        ListView list = (ListView) waiting.findViewById(R.id.wait_comment_list);
        waitUntil(() -> list.getChildCount() == 2);
        // Nothing listens on port 1 of the loopback address, so the pull's request fails and shows
        // the network error toast.
        HttpOperataion.URL_TITLE = "http://127.0.0.1:1/";
        View refresh = waiting.findViewById(R.id.wait_comment_refresh);
        pull(refresh);
        waitForToast("网络异常请稍后再试");
        idle();
        // After the pending main-thread work runs, the refresh layout must be back at scroll 0,
        // showing the spinner was closed after the failure.
        assertEquals(0, refresh.getScrollY());
    }
}
