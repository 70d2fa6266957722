/*
 * Opens the More screen from the member tab and checks each of its entries: the announcement list,
 * four article pages recognized by their titles, and the feedback form. The form refuses a message
 * with only a phone number and closes with a thanks toast once text is entered. open, text, type
 * and click are inherited helpers.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.hczx.shadow.gongji.R;

import fragment.MemberTab;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MoreActivityTest extends MemberTab {

    private static void article(MoreActivity more, int item, String title) {
        HtmlActivity page = open(more, item, HtmlActivity.class);
        // The title can change after setup, so it is waited for rather than read once.
        waitUntil(() -> text(page, R.id.tb_topTitle).equals(title));
    }

    @Test
    public void announcementsArticlePagesAndFeedback() {
        MainActivity main = openMember();
        MoreActivity more = open(main, R.id.more, MoreActivity.class);

        InstallActivity news = open(more, R.id.more_new, InstallActivity.class);
        assertEquals("公告", text(news, R.id.il_topTitle));
        ListView list = (ListView) news.findViewById(R.id.install_list);
        waitUntil(() -> list.getCount() == 2);
        article(more, R.id.more_about, "关于我们");
        article(more, R.id.more_relation, "战略合作");
        article(more, R.id.more_service, "服务条款");
        article(more, R.id.more_dimension, "加入我们");

        FeedbackActivity feedback = open(more, R.id.more_feedback, FeedbackActivity.class);
        type(feedback, R.id.feedback_phone, "13800138000");
        // Only the phone is filled, so the form refuses with a toast and stays open.
        click(feedback, R.id.feedback_ok);
        assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.feedback_text, "希望多上一些滤芯");
        click(feedback, R.id.feedback_ok);
        // The form closing is the sign that the message was accepted.
        waitUntil(feedback::isFinishing);
        assertEquals("感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
    }
}
