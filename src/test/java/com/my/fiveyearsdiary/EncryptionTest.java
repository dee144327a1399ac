/*
 * Follows a password lock from being set on the mine tab to the next splash start. There a wrong
 * password starts nothing and the right one opens home. The same screen, reached again from the
 * mine tab, removes the lock, after which the splash goes straight to home. Empty input is refused
 * with a toast and keeps the screen open.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.my.fiveyearsdiary.activity.Encryption;
import com.my.fiveyearsdiary.module.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A lock set from the mine tab is asked for at the next start, and removing it opens home straight again. */
public class EncryptionTest extends AppTestBase {

    @Test
    public void lockIsAskedForAtStartUntilRemoved() {
        Encryption lock = fromMineTab(startHome());
        enter(lock, "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        enter(lock, "1234");
        assertTrue(lock.isFinishing());

        // With a lock stored, the splash starts Encryption instead of HomeActivity.
        Encryption atStart = next(splash(), Encryption.class);
        enter(atStart, "4321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(atStart).getNextStartedActivity());
        enter(atStart, "1234");
        // Opened from the mine tab while a lock exists, the same screen removes the lock when the
        // password matches.
        Encryption remove = fromMineTab(next(atStart, HomeActivity.class));
        enter(remove, "1234");
        assertTrue(remove.isFinishing());
        next(splash(), HomeActivity.class);
    }

    /**
     * Switches to the mine tab and taps its encryption row.
     */
    private static Encryption fromMineTab(HomeActivity home) {
        tap(home, R.id.mine);
        tap(home, R.id.encryption);
        return next(home, Encryption.class);
    }

    private static void enter(Encryption screen, String password) {
        ((EditText) screen.findViewById(R.id.pass_edit)).setText(password);
        tap(screen, R.id.btn_sure);
    }
}
