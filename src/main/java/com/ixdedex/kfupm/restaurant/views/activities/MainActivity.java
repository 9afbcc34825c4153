/*
 * Sets up the drawer and the title, then fills R.id.container with either the Dashboard or a Home
 * order list. Every later switch goes through singleton.switchFragments under the tags "Dashboard"
 * and "Home". The drawer's click positions follow the order of the label and icon lists given to
 * its adapter.
 */
package com.ixdedex.kfupm.restaurant.views.activities;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ixdedex.kfupm.restaurant.R;
import com.ixdedex.kfupm.restaurant.app.BaseActivity;
import com.ixdedex.kfupm.restaurant.models.GlobalData;
import com.ixdedex.kfupm.restaurant.views.adapters.NavDrawerListAdapter;
import com.ixdedex.kfupm.restaurant.views.fragment.Dashboard;
import com.ixdedex.kfupm.restaurant.views.fragment.Home;

import java.util.Arrays;

/**
 * Hosts Dashboard and Home. A "status" extra opens that order list instead of the dashboard; the
 * drawer offers Dashboard, Orders, the language switch and Logout.
 */
public class MainActivity extends BaseActivity {
    DrawerLayout drawerLayout;
    TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        txtTitle = findViewById(R.id.txt_title);
        findViewById(R.id.btn_menu).setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
        setDrawer();
        // The status value is read only when the extra exists, so the default 0 never selects a
        // list by itself.
        if (getIntent().hasExtra("status")) {
            GoToOrderList(getIntent().getIntExtra("status", 0));
        } else {
            singleton.switchFragments(mAct, R.id.container, new Dashboard(), "Dashboard");
        }
    }

    private void setDrawer() {
        ListView drawerList = findViewById(R.id.drawer_list);
        // Labels and icons are paired by index, and the switch below relies on the same order: 0
        // Dashboard, 1 order list, 2 language, 3 logout.
        drawerList.setAdapter(new NavDrawerListAdapter(mAct,
                Arrays.asList(getString(R.string.dashboard), getString(R.string.order_list), getString(R.string.language), getString(R.string.logout)),
                Arrays.asList(R.drawable.ic_dashboard, R.drawable.ic_orders, R.drawable.ic_language, R.drawable.ic_logout)));
        drawerList.setOnItemClickListener((parent, view, position, id) -> {
            // The drawer closes for every position, including the two that leave this screen.
            drawerLayout.closeDrawer(GravityCompat.START);
            switch (position) {
                case 0:
                    singleton.switchFragments(mAct, R.id.container, new Dashboard(), "Dashboard");
                    break;
                case 1:
                    singleton.switchFragments(mAct, R.id.container, new Home(), "Home");
                    break;
                case 2:
                    // Splash applies the stored language when the app starts again through it.
                    singleton.setMyStringPref(mAct, singleton.APP_LANG, GlobalData.IsArabic ? "English" : "العربية");
                    // Mode 2 clears the task, so the app restarts through Splash with nothing left
                    // behind it.
                    singleton.startActivity(mAct, Splash.class, 2);
                    break;
                case 3:
                    // Logout removes the same four keys that Login stores, so none of the sign-in
                    // outlives it.
                    singleton.removePref(mAct, "IS_LOGGED_IN");
                    singleton.removePref(mAct, singleton.USER_ID);
                    singleton.removePref(mAct, singleton.USER_NAME);
                    singleton.removePref(mAct, singleton.BRANCH_ID);
                    singleton.startActivity(mAct, Login.class, 2);
                    break;
            }
        });
    }

    public void ChangeTitle(String title) {
        txtTitle.setText(title);
    }

    /**
     * Hands the status to Home through its arguments, the same value the "status" extra carries at
     * start.
     */
    public void GoToOrderList(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        Home home = new Home();
        home.setArguments(bundle);
        singleton.switchFragments(mAct, R.id.container, home, "Home");
    }
}
