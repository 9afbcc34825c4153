/*
 * Exercises the Dashboard fragment that MainActivity shows when no status extra is given.
 * openDashboard opens MainActivity, commits the fragment, then waits until the counts are filled
 * and the token field is set, since both arrive asynchronously. The tests check the branch
 * figures, that a late reply leaves a recreated screen intact, that an unknown branch brings up
 * the refusal alert, and that each tile opens the matching Home list. The api object's lock and
 * its tokens map, inherited from StandIns, let tests delay replies and see what was posted.
 */
package com.ixdedex.kfupm.restaurant.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixdedex.kfupm.restaurant.R;
import com.ixdedex.kfupm.restaurant.StandIns;
import com.ixdedex.kfupm.restaurant.views.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DashboardTest extends StandIns {
    private MainActivity main;

    private Dashboard openDashboard() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dashboard dashboard = (Dashboard) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // token is read later by the tiles test, so the wait covers it as well as the counts.
        waitFor(() -> dashboard.txtTotal.getText().length() > 0 && dashboard.token != null);
        return dashboard;
    }

    @Test
    public void showsTheBranchCountsNameWelcomeAndLogo() throws Exception {
        signIn();
        Dashboard dashboard = openDashboard();
        assertEquals("12", dashboard.txtTotal.getText().toString());
        assertEquals("2", dashboard.txtWaiting.getText().toString());
        assertEquals("6", dashboard.txtAccept.getText().toString());
        assertEquals("2", dashboard.txtCompleted.getText().toString());
        assertEquals("0", dashboard.txtCancel.getText().toString());
        // The tiles add up to the total: 2 waiting, 6 accepted, 2 completed, 0 canceled and 2
        // missing make 12.
        assertEquals("2", dashboard.txtMissing.getText().toString());
        assertEquals("Campus Kitchen", dashboard.txtResName.getText().toString());
        assertEquals("Welcome Ahmed", dashboard.txtName.getText().toString());
        // The logo's address can't be reached here, so the placeholder shows.
        assertNotNull(dashboard.imgRes.getDrawable());
    }

    @Test
    public void aReplyAfterTheScreenIsRecreatedIsDropped() throws Exception {
        signIn();
        // The stand-in answers nothing while its lock is held, so the first reply comes after the
        // screen is recreated, as after a rotation.
        ActivityController<MainActivity> controller;
        synchronized (api) {
            controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
            controller.recreate();
        }
        Dashboard dashboard = (Dashboard) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> dashboard.txtTotal.getText().length() > 0);
        // The pause and the idle give the destroyed screen's reply time to arrive and be posted;
        // the new screen must still read 12.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12", dashboard.txtTotal.getText().toString());
    }

    @Test
    public void unknownBranchShowsTheRefusal() throws Exception {
        signIn();
        // The test relies on SorePrefManager and BRANCH_ID being where Singleton keeps the branch,
        // so the dashboard asks for branch 99.
        app.getSharedPreferences("SorePrefManager", Context.MODE_PRIVATE).edit().putString("BRANCH_ID", "99").commit();
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        assertEquals(main.getString(R.string.Hang_on), alert().getTitleText());
    }

    @Test
    public void tilesOpenTheirListsAndTheAcceptedTilePostsTheToken() throws Exception {
        signIn();
        // Each pair is a tile's view id and the status the opened list must carry: completed 200,
        // cancel 100, missing 300, accept 400.
        int[][] tiles = {{R.id.rl_completed, 200}, {R.id.rl_cancel, 100}, {R.id.rl_missing, 300}, {R.id.rl_accept, 400}};
        for (int[] tile : tiles) {
            Dashboard dashboard = openDashboard();
            main.findViewById(tile[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Home home = (Home) main.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(tile[1], (int) home.status);
            // Only the accepted tile posts the token, filed under user 7; it comes last in the
            // array, so the empty-map checks for the earlier tiles run before anything is posted.
            if (tile[1] == 400) {
                waitFor(() -> api.tokens.containsKey("7"));
                assertEquals(dashboard.token, api.tokens.get("7"));
            } else {
                assertEquals(0, api.tokens.size());
            }
        }
    }
}
