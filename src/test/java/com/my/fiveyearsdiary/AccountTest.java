/*
 * Robolectric tests that start HomeActivity, open Login from the mine tab's icon and drive Login,
 * Registered and the forgot-password dialog by typing into fields and tapping. They then check
 * toasts, which screens finish, the values in SharePrencesUtils and the name the mine tab shows.
 * The helpers chain: signUp goes through Login's register link into submit, which fills the form
 * and hands Registered's result back to Login. Sign-ups use an address from email(), built from
 * System.nanoTime so that each call gives a different one.
 */
package com.my.fiveyearsdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.my.fiveyearsdiary.activity.Agreement;
import com.my.fiveyearsdiary.activity.Login;
import com.my.fiveyearsdiary.activity.Registered;
import com.my.fiveyearsdiary.module.home.HomeActivity;
import com.my.fiveyearsdiary.module.home.fragment.MineFragment;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up, sign-in, forgotten password and the agreement, from the mine tab. */
public class AccountTest extends AppTestBase {

    @Test
    public void signUpFromMineTabSignsTheNewAccountIn() {
        HomeActivity home = startHome();
        View mine = mineTab(home);
        tap(mine.findViewById(R.id.iv_icon));
        Login login = next(home, Login.class);
        tap(login, R.id.register);
        Registered registered = next(login, Registered.class);
        type(registered, R.id.content_text1, "Ann");
        type(registered, R.id.pass_edit, "pw1");
        tap(registered, R.id.btn_login);
        // Only the nickname and password are filled, so Registered refuses with this toast and
        // stays open.
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(registered.isFinishing());
        String email = email();
        submit(login, registered, "Ann", email, "pw1");
        assertTrue(login.isFinishing());
        SharePrencesUtils prefs = SharePrencesUtils.getInstance();
        assertFalse(prefs.getValue("userId").isEmpty());
        assertEquals(email, prefs.getValue("email"));
        assertEquals("Ann", prefs.getValue("nickName"));
        // The female choice tapped in submit is stored as sex 2.
        assertEquals(2, prefs.getIntValue("sex"));
        assertEquals("Ann", text(mine, R.id.userName));
    }

    @Test
    public void signInRefusesEmptyAndWrongFieldsAndResetsForgottenPasswords() {
        HomeActivity home = startHome();
        View mine = mineTab(home);
        tap(mine.findViewById(R.id.iv_icon));
        String email = email();
        signUp(next(home, Login.class), "Bob", email, "right");
        // Signing out first means the next icon tap opens Login again, with no userId stored.
        tap(mine.findViewById(R.id.loginout));
        tap(mine.findViewById(R.id.iv_icon));
        Login login = next(home, Login.class);

        // A malformed address keeps the dialog open; an unknown address closes it and shows the
        // error text; the signed-up address closes it with the sent toast.
        Dialog dialog = forget(login, "bad@address");
        assertTrue(dialog.isShowing());
        assertFalse(forget(login, "x" + email).isShowing());
        assertEquals("Could not find user with this email.", ShadowToast.getTextOfLatestToast());
        forget(login, email);
        assertEquals("电子邮件已经发送，请重新设置", ShadowToast.getTextOfLatestToast());

        // An email without a password is refused with the same empty-field toast as on sign-up.
        type(login, R.id.content_text1, email);
        tap(login, R.id.btn_login);
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.pass_edit, "wrong");
        tap(login, R.id.btn_login);
        // A wrong password leaves Login open and stores no userId; only the right one finishes
        // Login and fills the mine tab's name.
        assertEquals("The username and password mismatch.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", SharePrencesUtils.getInstance().getValue("userId"));
        type(login, R.id.pass_edit, "right");
        tap(login, R.id.btn_login);
        assertTrue(login.isFinishing());
        assertFalse(SharePrencesUtils.getInstance().getValue("userId").isEmpty());
        assertEquals("Bob", text(mine, R.id.userName));
    }

    /** Agreement's PDF view fails to load a missing asset, so opening is the check. */
    @Test
    public void agreementOpensFromBothLinks() {
        HomeActivity home = startHome();
        tap(mineTab(home).findViewById(R.id.iv_icon));
        Login login = next(home, Login.class);
        tap(login, R.id.agreement);
        next(login, Agreement.class);
        tap(login, R.id.register);
        Registered registered = next(login, Registered.class);
        tap(registered, R.id.agreement);
        next(registered, Agreement.class);
    }

    /** Taps the mine tab and gives its view. */
    static View mineTab(HomeActivity home) {
        tap(home, R.id.mine);
        // Returns the view of the first MineFragment the activity holds, and fails the test when
        // there is none.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) return fragment.getView();
        }
        throw new AssertionError("no mine tab");
    }

    /** Signs up through Login's register link. */
    static void signUp(Login login, String nickName, String email, String password) {
        tap(login, R.id.register);
        submit(login, next(login, Registered.class), nickName, email, password);
    }

    /** Fills in the sign-up form (female), sends it and hands the result back to Login. */
    private static void submit(Login login, Registered registered, String nickName, String email, String password) {
        type(registered, R.id.content_text1, nickName);
        type(registered, R.id.pass_edit, password);
        tap(registered, R.id.rv_sex_female);
        type(registered, R.id.content_email, email);
        tap(registered, R.id.btn_login);
        assertTrue(registered.isFinishing());
        // Robolectric does not deliver results between activities by itself, so Registered's
        // result code and intent are handed to Login here.
        shadowOf(login).receiveResult(registered.getIntent(), shadowOf(registered).getResultCode(),
                shadowOf(registered).getResultIntent());
        idle(100);
    }

    static String email() {
        return "u" + System.nanoTime() + "@test.com";
    }

    private static Dialog forget(Login login, String address) {
        tap(login, R.id.forget);
        // The dialog that Login shows for the forget link is the latest dialog Robolectric has
        // recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.content_email)).setText(address);
        tap(dialog.findViewById(R.id.btn_sure));
        // The dialog is returned so callers can check whether the submit closed it.
        return dialog;
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }
}
