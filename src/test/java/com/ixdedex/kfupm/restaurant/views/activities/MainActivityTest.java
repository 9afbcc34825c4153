/*
 * Checks MainActivity's routing under Robolectric: which fragment fills R.id.container, what the
 * title reads, and what each drawer entry does. openMain signs in first and idles the main looper
 * so pending fragment transactions commit before shown reads the container. These tests fix the
 * drawer positions: 0 Dashboard, 1 the order list Home, 2 the language switch, 3 logout. The
 * language and logout entries end by starting another activity, which the tests follow with open.
 */
package com.ixdedex.kfupm.restaurant.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixdedex.kfupm.restaurant.R;
import com.ixdedex.kfupm.restaurant.StandIns;
import com.ixdedex.kfupm.restaurant.app.Singleton;
import com.ixdedex.kfupm.restaurant.models.GlobalData;
import com.ixdedex.kfupm.restaurant.views.fragment.Dashboard;
import com.ixdedex.kfupm.restaurant.views.fragment.Home;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class MainActivityTest extends StandIns {
    private final Singleton singleton = Singleton.getInstance();

    private MainActivity openMain(Intent intent) {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Without idling, the fragment transaction posted during setup may not have run, and shown
        // could return null.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void pickFromDrawer(MainActivity main, int position) {
        ListView drawer = main.findViewById(R.id.drawer_list);
        // The count check guards the positions the tests click, since adding an entry would shift
        // them.
        assertEquals(4, drawer.getAdapter().getCount());
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensDashboardFirstAndTheStatusExtraOpensThatList() {
        MainActivity main = openMain(new Intent(app, MainActivity.class));
        assertTrue(shown(main) instanceof Dashboard);
        assertEquals(main.getString(R.string.dashboard), ((TextView) main.findViewById(R.id.txt_title)).getText().toString());

        // A status extra, here 300, makes the activity open the list with that status in the
        // fragment's arguments instead of the dashboard, and the title changes to order_list.
        main = openMain(new Intent(app, MainActivity.class).putExtra("status", 300));
        assertEquals(300, shown(main).getArguments().getInt("status"));
        assertEquals(main.getString(R.string.order_list), ((TextView) main.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void drawerOpensOrdersAndDashboard() {
        MainActivity main = openMain(new Intent(app, MainActivity.class));
        pickFromDrawer(main, 1);
        assertTrue(shown(main) instanceof Home);
        pickFromDrawer(main, 0);
        assertTrue(shown(main) instanceof Dashboard);
    }

    @Test
    public void languageSwitchRestartsThroughSplashInArabic() {
        MainActivity main = openMain(new Intent(app, MainActivity.class));
        pickFromDrawer(main, 2);
        // Position 2 toggles the stored language: from the English default it writes the Arabic
        // name, and a second pick writes English back.
        assertEquals("العربية", singleton.getMyStringPref(main, singleton.APP_LANG, ""));
        Splash splash = open(Splash.class);
        assertTrue(GlobalData.IsArabic);
        assertEquals(View.LAYOUT_DIRECTION_RTL, splash.getResources().getConfiguration().getLayoutDirection());
        // One second of looper time lets Splash's delayed step run and start MainActivity, which
        // open then takes up for the second switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main = open(MainActivity.class);

        pickFromDrawer(main, 2);
        assertEquals("English", singleton.getMyStringPref(main, singleton.APP_LANG, ""));
        open(Splash.class);
        assertFalse(GlobalData.IsArabic);
    }

    @Test
    public void logoutClearsTheSignInAndOpensLogin() {
        MainActivity main = openMain(new Intent(app, MainActivity.class));
        pickFromDrawer(main, 3);
        // Logout resets the stored sign-in fields to empty rather than leaving the old user and
        // branch behind, then starts Login.
        assertFalse(singleton.getMyBooleanPref(main, "IS_LOGGED_IN", false));
        assertEquals("", singleton.getMyStringPref(main, singleton.USER_ID, ""));
        assertEquals("", singleton.getMyStringPref(main, singleton.BRANCH_ID, ""));
        open(Login.class);
    }
}
