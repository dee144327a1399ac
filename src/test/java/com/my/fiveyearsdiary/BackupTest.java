/*
 * Drives the statistics card's management screen through one long scenario: while signed out each
 * action asks for an account, and once signed in backup, restore and delete are checked against
 * their toasts, the screen's entry and character counts and the local database. The helpers open
 * the screen from the third home row, confirm whichever dialog was shown last and read the two
 * counts.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.my.fiveyearsdiary.activity.Browsediary;
import com.my.fiveyearsdiary.activity.Login;
import com.my.fiveyearsdiary.module.home.HomeActivity;
import com.my.fiveyearsdiary.tools.DBTool;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The statistics card's diary management: counts, backup, restore and delete. */
public class BackupTest extends AppTestBase {

    @Test
    public void backupRestoreAndDeleteTheCloudCopy() {
        HomeActivity home = startHome();
        writeToday(home, "hello");
        Browsediary browse = browse(home);
        assertCounts(browse, "1", "5");
        Login login = null;
        // Signed out, each of the three buttons shows a confirm dialog and then starts Login
        // instead of acting; the Login built on the last pass is the one used to sign up.
        for (int id : new int[] {R.id.recovery, R.id.delete, R.id.backups}) {
            tap(browse, id);
            confirm();
            login = next(browse, Login.class);
        }
        AccountTest.signUp(login, "Dee", AccountTest.email(), "pw");
        tap(browse, R.id.backups);
        confirm();
        assertEquals("备份成功", ShadowToast.getTextOfLatestToast());

        // Rewriting today replaces the single entry, so the counts go from 1 entry with 5
        // characters ("hello") to 1 entry with 9 ("changed!!"), and restore brings back the
        // backed-up text.
        writeToday(home, "changed!!");
        browse = browse(home);
        assertCounts(browse, "1", "9");
        tap(browse, R.id.recovery);
        confirm();
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
        assertCounts(browse, "1", "5");
        assertEquals("hello", DBTool.instance(browse).select().get(0).getContent());

        // Delete removes the cloud copy as well as the local one, which is why the restore that
        // follows fails with the no-record toast.
        tap(browse, R.id.delete);
        confirm();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertCounts(browse, "0", "0");
        assertEquals(0, DBTool.instance(browse).select().size());
        tap(browse, R.id.recovery);
        confirm();
        assertEquals("同步失败:云盘没有对应的记录", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Position 2 of the home list is the statistics card, and its rv_3 view opens the management
     * screen.
     */
    private static Browsediary browse(HomeActivity home) {
        tap(row((RecyclerView) home.findViewById(R.id.recycler_view), 2).findViewById(R.id.rv_3));
        return next(home, Browsediary.class);
    }

    /**
     * Robolectric tracks the latest dialog shown anywhere, so this confirms the dialog opened by
     * the button just tapped.
     */
    private static void confirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_srue));
    }

    private static void assertCounts(Browsediary browse, String entries, String characters) {
        assertEquals(entries, ((TextView) browse.findViewById(R.id.title_conunt_num)).getText().toString());
        assertEquals(characters, ((TextView) browse.findViewById(R.id.rv2_title_conunt_num)).getText().toString());
    }
}
