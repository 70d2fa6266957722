/*
 * Drives the forum screens: the post list's paging and how it resets after a pause, opening a post
 * and replying, replying when the post failed to load, adding a post, and the login and title
 * checks on posting. Posts are added with send before the list opens, and pull drags the
 * PullToRefreshView to load more. HttpOperataion.URL_TITLE is pointed at an unreachable address to
 * make a first load fail, then set back to the server.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import http.HttpOperataion;

import info.InvitationReplyInfo;
import info.TechnologyOneInfo;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import view.PullToRefreshView;

/** The forum, as Home's shortcut opens it: the posts page by page, a post with its replies, a reply, a new post. */
public class TechnologyActivityTest extends BoardScreenTest {

    @Test
    public void listsThePostsPageByPageAndRepliesToOne() throws IOException {
        // Eight posts on top of the three seed posts make 11: a first page of 10, and a pull-up
        // that brings the one left.
        for (int i = 0; i < 8; i++) {
            send("act=sendBbs&usercode=" + SEED_USERCODE + "&title=post" + i + "&content=text");
        }
        login();
        ActivityController<TechnologyActivity> screen = Robolectric.buildActivity(TechnologyActivity.class).setup();
        TechnologyActivity forum = screen.get();
        ListView list = forum.findViewById(R.id.technology_noe);
        waitUntil(() -> list.getCount() == 10);
        pull(forum.findViewById(R.id.technology_refresh), list, true);
        waitUntil(() -> list.getCount() == 11);
        // A second pull finds nothing more. Pausing and resuming reloads the first page, and the
        // next pull must start at page 2 again, giving 11 once more.
        pull(forum.findViewById(R.id.technology_refresh), list, true);
        waitForToast("没有更多啦");
        screen.pause().resume();
        waitUntil(() -> list.getCount() == 10);
        pull(forum.findViewById(R.id.technology_refresh), list, true);
        waitUntil(() -> list.getCount() == 11);

        // Position 0 opens post 1, whose page shows its title and two replies.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(forum).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("bbsid"));
        CardContextActivity post = Robolectric.buildActivity(CardContextActivity.class, open).setup().get();
        ListView replies = post.findViewById(R.id.comment_list);
        waitUntil(() -> replies.getCount() == 2);
        assertEquals("反渗透膜多久换一次？", ((TextView) post.findViewById(R.id.context_title)).getText().toString());
        ((EditText) post.findViewById(R.id.context_reply)).setText("先换前置滤芯");
        // Sending a reply appends it as the third row.
        post.findViewById(R.id.context_ok).performClick();
        waitUntil(() -> replies.getCount() == 3);
        assertEquals("先换前置滤芯", ((InvitationReplyInfo) replies.getAdapter().getItem(2)).getContent());
    }

    @Test
    public void aReplyToAPostThatFailedToLoadIsSent() {
        login();
        // The unreachable base URL makes the post fail to load with the network toast. The URL is
        // restored before the reply, and the cleared input shows the reply was sent.
        HttpOperataion.URL_TITLE = "http://127.0.0.1:1/";
        CardContextActivity post = Robolectric.buildActivity(CardContextActivity.class, new Intent().putExtra("bbsid", "1")).setup().get();
        waitForToast("网络异常请稍后再试");
        HttpOperataion.URL_TITLE = server.url();
        ((EditText) post.findViewById(R.id.context_reply)).setText("先换前置滤芯");
        post.findViewById(R.id.context_ok).performClick();
        waitUntil(() -> ((EditText) post.findViewById(R.id.context_reply)).getText().length() == 0);
    }

    @Test
    public void aNewPostShowsInTheListAfter() {
        login();
        TechnologyActivity forum = Robolectric.buildActivity(TechnologyActivity.class).setup().get();
        ListView list = forum.findViewById(R.id.technology_noe);
        // With a login, the top-right button opens the post form for a result, starting from a
        // list of three posts.
        waitUntil(() -> list.getCount() == 3);
        forum.findViewById(R.id.tb_topRight).performClick();
        ShadowActivity.IntentForResult open = shadowOf(forum).getNextStartedActivityForResult();
        PostActivity post = Robolectric.buildActivity(PostActivity.class, open.intent).setup().get();
        ((EditText) post.findViewById(R.id.invitation_headline)).setText("水泵异响");
        ((EditText) post.findViewById(R.id.invitation_tag)).setText("水泵");
        ((EditText) post.findViewById(R.id.invitation_context_text)).setText("启动时有异响");
        post.findViewById(R.id.invitation_ok).performClick();
        waitUntil(post::isFinishing);
        // Handing the form's result back reloads the list: the new post appears at position 1 with
        // its title and tag.
        shadowOf(forum).receiveResult(open.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        waitUntil(() -> list.getCount() == 4);
        TechnologyOneInfo added = (TechnologyOneInfo) list.getAdapter().getItem(1);
        assertEquals("水泵异响", added.getTitle());
        assertEquals("水泵", added.getTag());
        // getView with a null convertView builds a fresh row, so the check covers the tag view the
        // adapter itself sets up.
        TextView tag = list.getAdapter().getView(1, null, list).findViewById(R.id.invitation_title_xxx);
        assertEquals(View.VISIBLE, tag.getVisibility());
        assertEquals("水泵", tag.getText().toString());
    }

    @Test
    public void aPullUpAfterAFailedFirstLoadEndsWithoutACrash() {
        HttpOperataion.URL_TITLE = "http://127.0.0.1:1/";
        TechnologyActivity forum = Robolectric.buildActivity(TechnologyActivity.class).setup().get();
        waitForToast("网络异常请稍后再试");
        HttpOperataion.URL_TITLE = server.url();
        PullToRefreshView refresh = forum.findViewById(R.id.technology_refresh);
        pull(refresh, forum.findViewById(R.id.technology_noe), true);
        // A scrollY of 0 means the pull view has returned to rest after pulling up on a list that
        // never loaded.
        waitUntil(() -> refresh.getScrollY() == 0);
    }

    @Test
    public void postingAsksForLoginAndATitle() {
        TechnologyActivity forum = Robolectric.buildActivity(TechnologyActivity.class).setup().get();
        // Without a login, posting starts the login screen and finishes the forum.
        forum.findViewById(R.id.tb_topRight).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(forum).getNextStartedActivity().getComponent().getClassName());
        assertTrue(forum.isFinishing());

        login();
        PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        // Logged in but with an empty title, saving is refused with the enter-title toast and the
        // form stays open.
        post.findViewById(R.id.invitation_ok).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
    }
}
