package com.ixdedex.kfupm.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixdedex.kfupm.restaurant.models.GlobalData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.StubApi;
import stubs.StubPusher;

/**
 * Starts the stand-in API and Pusher servers for each test and points the app's settings at them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandIns {
    protected StubPusher pusher;
    protected StubApi api;
    protected Application app;

    @Before
    public void startStandIns() throws Exception {
        pusher = new StubPusher();
        api = new StubApi(Paths.get(System.getProperty("stubs.data")), pusher);
        System.setProperty("kfupm.api.url", api.baseUrl());
        System.setProperty("kfupm.pusher.host", pusher.hostPort());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopStandIns() throws Exception {
        api.stop();
        pusher.shutdown();
        GlobalData.IsArabic = false;
    }

    /** Runs the main looper until the condition holds, while replies come in on other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The sign-in that Login stores for the stand-in's user of branch 3. */
    protected void signIn() {
        app.getSharedPreferences("SorePrefManager", Context.MODE_PRIVATE).edit().putBoolean("IS_LOGGED_IN", true)
                .putString("USER_ID", "7").putString("USER_NAME", "Ahmed").putString("BRANCH_ID", "3").commit();
    }

    protected void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Asserts that the next screen started is of that class and opens it with its intent. */
    protected <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the alert that Functions.showDialog opens and returns it. */
    protected static SweetAlertDialog alert() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }
}
