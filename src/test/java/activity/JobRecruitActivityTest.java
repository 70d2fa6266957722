/*
 * Exercises JobRecruitActivity, which holds a job list and a recruit list side by side, together
 * with the detail and posting screens it starts. open builds the activity and waits until both
 * lists hold their three first rows. Tests then add rows with send, drag with pull or type a
 * keyword, and wait for the counts that follow. submit plays the Android result round trip by
 * hand: it builds the form from the Intent the host started for a result, fills the form and sends
 * it, then feeds the form's result back to the host. The fields jobs, jobList and recruitList are
 * set only by open and are shared by the tests and submit.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import http.HttpOperataion;

import info.JobInfo;
import info.RecruitInfo;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import view.PullToRefreshView;

/** Jobs and recruiting, as Home's shortcut opens it: the two tabs, the search, the details, the posting. */
public class JobRecruitActivityTest extends BoardScreenTest {

    /**
     * These are null until open runs, so every test that touches the lists or calls submit calls
     * open first.
     */
    private JobRecruitActivity jobs;
    private ListView jobList, recruitList;

    private void open() {
        jobs = Robolectric.buildActivity(JobRecruitActivity.class).setup().get();
        jobList = jobs.findViewById(R.id.job_list);
        recruitList = jobs.findViewById(R.id.recruit_list);
        // Both lists load separately, so the wait covers both counts, three rows each.
        waitUntil(() -> jobList.getCount() == 3 && recruitList.getCount() == 3);
    }

    private static String jobs(ListView list, int i) {
        Object info = list.getAdapter().getItem(i);
        // Rows of both lists answer getJobs, but JobInfo and RecruitInfo share no shown type, so
        // the row's class chooses the cast.
        return info instanceof JobInfo ? ((JobInfo) info).getJobs() : ((RecruitInfo) info).getJobs();
    }

    @Test
    public void aKeywordSearchReachesBothTabsAndStaysOnRefreshAndNextPage() throws IOException {
        open();
        assertEquals("环保工程师", jobs(jobList, 0));
        assertEquals("仓库管理员", jobs(recruitList, 0));
        // Type 0 posts go to the job list and the type 1 post goes to the recruit list; the
        // refresh below shows seven job rows, not every row added.
        for (int i = 0; i < 11; i++) {
            send("act=sendRecruit&type=0&usercode=" + SEED_USERCODE + "&jobs=焊工" + i + "&mob=13700137000&contact=赵");
        }
        send("act=sendRecruit&type=1&usercode=" + SEED_USERCODE + "&jobs=焊工&mob=13700137000&contact=赵&company_name=钢构厂");
        pull(jobs.findViewById(R.id.job_refresh), jobList, true);
        waitUntil(() -> jobList.getCount() == 7);

        jobs.findViewById(R.id.job1_topRight).performClick();
        EditText keyword = jobs.findViewById(R.id.job_topTitle);
        keyword.setText("焊工");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The keyword applies to both tabs at once: the job list fills with posts named after it,
        // and the recruit list keeps only the one recruit post carrying it.
        waitUntil(() -> jobList.getCount() == 10 && recruitList.getCount() == 1);
        assertEquals("钢构厂", ((RecruitInfo) recruitList.getAdapter().getItem(0)).getCompany_name());

        // The pull after the search still filters by the keyword: the job count reaches 11, the
        // eleven posts sent above that carry it.
        pull(jobs.findViewById(R.id.job_refresh), jobList, true);
        waitUntil(() -> jobList.getCount() == 11);
        // The new recruit post also carries the keyword, so the recruit list's next page brings it
        // in, for two rows.
        send("act=sendRecruit&type=1&usercode=" + SEED_USERCODE + "&jobs=电焊工&mob=13700137000&contact=赵&company_name=船厂");
        pull(jobs.findViewById(R.id.recruit_more), recruitList, false);
        waitUntil(() -> recruitList.getCount() == 2);
    }

    @Test
    public void aFooterPullAfterAFailedFirstLoadBringsPageOneAndEndsOnAnyAnswer() {
        // Nothing listens on port 1 of the loopback, so both first loads fail, and the two toasts
        // mark those two failures.
        HttpOperataion.URL_TITLE = "http://127.0.0.1:1/";
        jobs = Robolectric.buildActivity(JobRecruitActivity.class).setup().get();
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        // Each pair is a refresh view and the list it drives, so the job side and the recruit side
        // go through the same steps.
        for (int[] ids : new int[][] {{R.id.job_refresh, R.id.job_list}, {R.id.recruit_more, R.id.recruit_list}}) {
            PullToRefreshView refresh = jobs.findViewById(ids[0]);
            ListView list = jobs.findViewById(ids[1]);
            // With the server URL restored, a pull brings page one, three rows, although the first
            // load never succeeded.
            HttpOperataion.URL_TITLE = server.url();
            pull(refresh, list, true);
            waitUntil(() -> list.getCount() == 3);
            // What follows '#' never reaches the stand-in, which then answers 110 for want of an act.
            HttpOperataion.URL_TITLE = server.url() + "#";
            pull(refresh, list, true);
            waitForToast("缺少act参数");
            // After the error answer the pull view is back at rest, so a failing answer still ends
            // the pull.
            assertEquals(0, refresh.getScrollY());
            // Clears the toast record so that the second pass waits on its own toasts.
            ShadowToast.reset();
        }
    }

    @Test
    public void theDetailsOfEachDialTheirNumber() {
        open();
        // Row 0's listener runs without a row view, which is why null and id 0 suffice.
        jobList.performItemClick(null, 0, 0);
        JobDetailsActivity job = Robolectric.buildActivity(JobDetailsActivity.class,
                shadowOf(jobs).getNextStartedActivity()).setup().get();
        assertEquals("年龄：30", ((TextView) job.findViewById(R.id.age)).getText().toString());
        job.findViewById(R.id.job_phone).performClick();
        // The call permission is not yet granted, so the button first asks for it, and Robolectric
        // records that request as a started REQUEST_PERMISSIONS Intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(job).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(job).getLastRequestedPermission();
        // Granting in the shadow application before the callback lets the activity's own check
        // pass, so it goes on to start ACTION_CALL.
        shadowOf(job.getApplication()).grantPermissions(asked.requestedPermissions);
        job.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(job).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800138003", call.getDataString());

        recruitList.performItemClick(null, 0, 0);
        RecruitDetailsActivity recruit = Robolectric.buildActivity(RecruitDetailsActivity.class,
                shadowOf(jobs).getNextStartedActivity()).setup().get();
        assertEquals("安达安全防护用品公司",
                ((TextView) recruit.findViewById(R.id.recruit_details_company)).getText().toString());
        // The grant above holds for the whole application, so denying the same permissions here
        // makes the recruit screen ask again.
        shadowOf(recruit.getApplication()).denyPermissions(asked.requestedPermissions);
        recruit.findViewById(R.id.call_phone).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(recruit).getNextStartedActivity().getAction());
        shadowOf(recruit.getApplication()).grantPermissions(asked.requestedPermissions);
        recruit.onRequestPermissionsResult(0, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:13900139003", shadowOf(recruit).getNextStartedActivity().getDataString());
    }

    @Test
    public void aJobWantedAndARecruitPostEachShowInTheirList() {
        // Posting needs a login; without one the want buttons send the user to LoginActivity, as
        // the last test shows.
        login();
        open();
        jobs.findViewById(R.id.job_want).performClick();
        submit(JobWantActivity.class, R.id.want_ok, R.id.job_want_jobs, "水电工", R.id.job_want_age, "35",
                R.id.job_want_contact, "刘", R.id.job_want_mob, "13700137001");
        // The form finishes on success, and the result submit hands back makes the host show the
        // new row first, four in all.
        waitUntil(() -> jobList.getCount() == 4);
        assertEquals("水电工", jobs(jobList, 0));

        jobs.findViewById(R.id.recruit_want).performClick();
        submit(RecruitWantActivity.class, R.id.want_ok, R.id.recruit_want_jobs, "焊工",
                R.id.recruit_want_company, "钢构厂", R.id.recruit_want_name, "刘", R.id.recruit_want_mob, "13700137001");
        waitUntil(() -> recruitList.getCount() == 4);
        assertEquals("钢构厂", ((RecruitInfo) recruitList.getAdapter().getItem(0)).getCompany_name());
    }

    @Test
    public void wantingAsksForLoginThenShowsWhatTheServerRefuses() {
        open();
        jobs.findViewById(R.id.job_want).performClick();
        // Without a login, the want button starts LoginActivity and finishes this screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(jobs).getNextStartedActivity().getComponent().getClassName());
        assertTrue(jobs.isFinishing());

        login();
        open();
        jobs.findViewById(R.id.recruit_want).performClick();
        // The contact field is left empty, so the server refuses the post; the form shows the
        // refusal and stays open.
        RecruitWantActivity form = submit(RecruitWantActivity.class, R.id.want_ok, R.id.recruit_want_jobs, "焊工",
                R.id.recruit_want_mob, "13700137001");
        waitForToast("请输入联系人");
        assertFalse(form.isFinishing());
    }

    /**
     * Opens the form that the host started for a result, types the texts into the given fields and sends it; when the
     * form closes, its result goes back to the host, as Android hands it on.
     */
    private <T extends Activity> T submit(Class<T> form, int ok, Object... fieldsAndTexts) {
        // Pops the next Intent the host started for a result and fails unless it targets the
        // expected form.
        ShadowActivity.IntentForResult started = shadowOf(jobs).getNextStartedActivityForResult();
        assertEquals(form.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(form, started.intent).setup().get();
        // Arguments alternate view id and text, so they must come in pairs.
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            ((EditText) screen.findViewById((Integer) fieldsAndTexts[i])).setText((String) fieldsAndTexts[i + 1]);
        }
        screen.findViewById(ok).performClick();
        // Waits for either outcome: the form closes on success, or a toast shows a refusal.
        waitUntil(() -> screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        if (screen.isFinishing()) {
            // receiveResult calls the host's onActivityResult with the form's code and data, the
            // step Android takes by itself when a form finishes.
            shadowOf(jobs).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        return screen;
    }
}
