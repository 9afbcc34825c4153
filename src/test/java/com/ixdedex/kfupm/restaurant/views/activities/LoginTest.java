/*
 * Drives the Login screen under Robolectric by typing into its two fields and clicking its button,
 * then checks what the screen leaves behind: stored preferences, a started activity, an alert or a
 * toast. Each test gets a fresh Login from openLogin, and every test goes through signInWith to
 * reach the sign-in flow. The replies it expects, user 7 named Ahmed at branch 3 and the refusal
 * text, come from the server that the StandIns base provides.
 */
package com.ixdedex.kfupm.restaurant.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.ixdedex.kfupm.restaurant.R;
import com.ixdedex.kfupm.restaurant.StandIns;
import com.ixdedex.kfupm.restaurant.app.Singleton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends StandIns {
    private Login login;
    private final Singleton singleton = Singleton.getInstance();

    @Before
    public void openLogin() {
        login = Robolectric.buildActivity(Login.class).setup().get();
    }

    private void signInWith(String username, String password) {
        ((EditText) login.findViewById(R.id.edt_username)).setText(username);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void goodSignInStoresUserAndBranchAndOpensMainActivity() throws Exception {
        signInWith("kitchen", "kfupm-2026");
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call at
        // the end still finds it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(true, singleton.getMyBooleanPref(login, "IS_LOGGED_IN", false));
        assertEquals("7", singleton.getMyStringPref(login, singleton.USER_ID, ""));
        assertEquals("Ahmed", singleton.getMyStringPref(login, singleton.USER_NAME, ""));
        assertEquals("3", singleton.getMyStringPref(login, singleton.BRANCH_ID, ""));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedSignInShowsTheServersMessage() throws Exception {
        signInWith("kitchen", "wrong");
        // A refusal must show the server's own message under the Hang_on title rather than a fixed
        // local text.
        assertEquals(login.getString(R.string.Hang_on), alert().getTitleText());
        assertEquals("Invalid username or password", alert().getContentText());
        assertFalse(singleton.getMyBooleanPref(login, "IS_LOGGED_IN", false));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() {
        // A password of only spaces is expected to be refused like an empty one, with a toast
        // instead of a request.
        signInWith("kitchen", "  ");
        assertEquals(login.getString(R.string.fill_both_fields), ShadowToast.getTextOfLatestToast());
        // The progress dialog opens before a request is sent.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineShowsNoInternet() throws Exception {
        // Going offline before the click means the no_internet alert is expected without any
        // sign-in reply at all.
        goOffline();
        signInWith("kitchen", "kfupm-2026");
        assertEquals(login.getString(R.string.no_internet), alert().getTitleText());
    }
}
