/*
 * Tests editing the member's account details. Robolectric only records activities started for a
 * result, so each step builds the started screen from the recorded intent and hands its result
 * back with receiveResult. This follows the app's chain: member tab, then the account screen, then
 * one ImportActivity per edited field. openMember, click, text, type, waitUntil and login come
 * from MemberTab.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.hczx.shadow.gongji.R;

import fragment.MemberTab;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountMessageActivityTest extends MemberTab {

    @Test
    public void changesTheNicknameAndThePhoneAndTheMemberCentreShowsThem() {
        MainActivity main = openMember();
        click(main, R.id.member_modification);
        IntentForResult toAccount = shadowOf(main).getNextStartedActivityForResult();
        AccountMessageActivity account = Robolectric.buildActivity(AccountMessageActivity.class, toAccount.intent).setup().get();
        // The seeded values are shown before any edit.
        assertEquals("张伟", text(account, R.id.account_nickname));
        assertEquals("13800138000", text(account, R.id.account_phone));

        edit(account, R.id.account_nickname_layout, "李小四");
        edit(account, R.id.account_phone_layout, "13900139000");
        assertEquals("李小四", text(account, R.id.account_nickname));
        assertEquals("13900139000", text(account, R.id.account_phone));
        // The top-left back button must leave RESULT_OK, the result then fed to the member tab.
        click(account, R.id.tb_topLeft);
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());

        // Delivering the result to main must bring the new values into the member centre;
        // waitUntil allows for them to arrive later.
        shadowOf(main).receiveResult(toAccount.intent, Activity.RESULT_OK, null);
        waitUntil(() -> text(main, R.id.user_nickname).equals("李小四"));
        assertEquals("13900139000", text(main, R.id.user_phone));
    }

    /** Opens ImportActivity from the row, saves the value there and hands its answer back. */
    private static void edit(AccountMessageActivity account, int row, String value) {
        click(account, row);
        IntentForResult toImport = shadowOf(account).getNextStartedActivityForResult();
        ImportActivity in = Robolectric.buildActivity(ImportActivity.class, toImport.intent).setup().get();
        type(in, R.id.import_ed, value);
        click(in, R.id.import_text);
        // Saving closes the editor, possibly after a request; waiting for isFinishing ensures its
        // result is set before it is read.
        waitUntil(in::isFinishing);
        // Passes ImportActivity's own result code and intent back, so the account screen sees
        // exactly what the editor returned.
        shadowOf(account).receiveResult(toImport.intent, shadowOf(in).getResultCode(), shadowOf(in).getResultIntent());
    }

    @Test
    public void aWrongPhoneIsRefusedWithoutLeavingTheLoadingDialog() {
        login();
        // Builds the editor directly with flag "2", which this test's expectations tie to the
        // phone check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImportActivity.class).putExtra("flag", "2");
        ImportActivity in = Robolectric.buildActivity(ImportActivity.class, intent).setup().get();
        // Ten digits, one short, so the local check refuses it.
        type(in, R.id.import_ed, "1290013900");
        click(in, R.id.import_text);
        assertEquals("请输入正确的号码", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No loading dialog may be left showing; the screen stays open and starts nothing.
        assertFalse(dialog != null && dialog.isShowing());
        assertFalse(in.isFinishing());
        assertNull(shadowOf(in).getNextStartedActivity());
    }
}
