/*
 * Checks the mine tab while signed out and signed in, including after a fresh home start. It also
 * covers the password-reset mail, sign-out clearing the stored user id and session token, the
 * reset reply arriving after the screen is recreated, the about screen's version and the feedback
 * row. Sign-up goes through the AccountTest helpers on the Login screen that the avatar opens.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.avos.avoscloud.feedback.ThreadActivity;
import com.my.fiveyearsdiary.activity.About;
import com.my.fiveyearsdiary.activity.Login;
import com.my.fiveyearsdiary.module.home.HomeActivity;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The mine tab's looks, reset mail and sign-out; about; the feedback screen. */
public class MineTest extends AppTestBase {

    @Test
    public void mineTabSignedOutAndSignedInLooksResetMailAndSignOut() {
        HomeActivity home = startHome();
        // The same mine view is checked before and after sign-in, so the tab updates in place.
        View mine = AccountTest.mineTab(home);
        assertSignedOut(mine);
        tap(mine.findViewById(R.id.iv_icon));
        AccountTest.signUp(next(home, Login.class), "Eve", AccountTest.email(), "pw");
        assertSignedIn(mine);
        // A newly started home reads the signed-in state back, so the state outlives the first
        // activity.
        assertSignedIn(AccountTest.mineTab(startHome()));
        // Once signed in, the avatar no longer starts Login.
        tap(mine.findViewById(R.id.iv_icon));
        assertNull(shadowOf(home).getNextStartedActivity());

        tap(mine.findViewById(R.id.resetps));
        assertEquals("已发送邮件", ShadowToast.getTextOfLatestToast());
        tap(mine.findViewById(R.id.loginout));
        assertSignedOut(mine);
        // Sign-out hides the reset row again and leaves the stored userId and sessionToken empty.
        assertEquals(View.GONE, mine.findViewById(R.id.resetps).getVisibility());
        assertEquals("", SharePrencesUtils.getInstance().getValue("userId"));
        assertEquals("", SharePrencesUtils.getInstance().getValue("sessionToken"));
    }

    @Test
    public void resetMailAnswerShowsAfterTheScreenIsRecreated() {
        ActivityController<HomeActivity> home = homeController();
        // performClick is used instead of tap, so the looper does not run before recreate; the
        // reply, an unknown-email error, shows only after the rebuilt screen idles.
        AccountTest.mineTab(home.get()).findViewById(R.id.resetps).performClick();
        home.recreate();
        idle(100);
        assertEquals("Could not find user with this email.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersion() {
        HomeActivity home = startHome();
        tap(AccountTest.mineTab(home).findViewById(R.id.about));
        About about = next(home, About.class);
        // getNowVersion returns the bare version name, and the screen shows it with a v prefix.
        assertEquals("1.2", About.getNowVersion(about));
        assertEquals("v1.2", text(about.getWindow().getDecorView(), R.id.version));
    }

    @Test
    public void feedbackRowOpensTheFeedbackScreen() {
        HomeActivity home = startHome();
        tap(AccountTest.mineTab(home).findViewById(R.id.face));
        next(home, ThreadActivity.class);
    }

    /**
     * Signed out, the name shows the login prompt and the sign-out row is gone.
     */
    private static void assertSignedOut(View mine) {
        assertEquals("请登录", text(mine, R.id.userName));
        assertEquals(View.GONE, mine.findViewById(R.id.loginout).getVisibility());
    }

    private static void assertSignedIn(View mine) {
        assertEquals("Eve", text(mine, R.id.userName));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.loginout).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.resetps).getVisibility());
    }
}
