package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.my.fiveyearsdiary.activity.Browsediary;
import com.my.fiveyearsdiary.activity.Login;
import com.my.fiveyearsdiary.activity.WriteDiary;
import com.my.fiveyearsdiary.module.home.HomeActivity;
import com.my.fiveyearsdiary.tools.DBTool;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the statistics card's diary management: counts, backup, restore and delete. */
public class BackupTest extends AppTestBase {

    @Test
    public void backupRestoreAndDeleteTheCloudCopy() {
        HomeActivity home = startHome();
        write(home, "hello");
        Browsediary browse = browse(home);
        assertCounts(browse, "1", "5");
        Login login = null;
        for (int id : new int[] {R.id.recovery, R.id.delete, R.id.backups}) {
            tap(browse, id);
            confirm();
            login = next(browse, Login.class);
        }
        AccountTest.signUp(login, "Dee", AccountTest.email(), "pw");
        tap(browse, R.id.backups);
        confirm();
        assertEquals("备份成功", ShadowToast.getTextOfLatestToast());

        write(home, "changed!!");
        browse = browse(home);
        assertCounts(browse, "1", "9");
        tap(browse, R.id.recovery);
        confirm();
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
        assertCounts(browse, "1", "5");
        assertEquals("hello", DBTool.instance(browse).select().get(0).getContent());

        tap(browse, R.id.delete);
        confirm();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertCounts(browse, "0", "0");
        assertEquals(0, DBTool.instance(browse).select().size());
        tap(browse, R.id.recovery);
        confirm();
        assertEquals("同步失败:云盘没有对应的记录", ShadowToast.getTextOfLatestToast());
    }

    private static void write(HomeActivity home, String content) {
        card(home, 0, R.id.rv_1);
        WriteDiary writer = next(home, WriteDiary.class);
        ((TextView) writer.findViewById(R.id.content)).setText(content);
        tap(writer, R.id.save);
        assertTrue(writer.isFinishing());
    }

    private static Browsediary browse(HomeActivity home) {
        card(home, 2, R.id.rv_3);
        return next(home, Browsediary.class);
    }

    /** Scrolls the home list to a card and taps it. */
    private static void card(HomeActivity home, int position, int id) {
        tap(row((RecyclerView) home.findViewById(R.id.recycler_view), position).findViewById(id));
    }

    private static void confirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_srue));
    }

    private static void assertCounts(Browsediary browse, String entries, String characters) {
        assertEquals(entries, ((TextView) browse.findViewById(R.id.title_conunt_num)).getText().toString());
        assertEquals(characters, ((TextView) browse.findViewById(R.id.rv2_title_conunt_num)).getText().toString());
    }
}
