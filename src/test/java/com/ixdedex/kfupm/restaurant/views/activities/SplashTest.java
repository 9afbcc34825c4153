/*
 * Checks Splash as the launcher entry: it sets the language and layout direction, then after a
 * one-second delay starts Login or, once signed in, MainActivity. Looper time is advanced by hand,
 * so the delay is tested on both sides of its edge.
 */
package com.ixdedex.kfupm.restaurant.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixdedex.kfupm.restaurant.StandIns;
import com.ixdedex.kfupm.restaurant.app.MyApplication;
import com.ixdedex.kfupm.restaurant.models.GlobalData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Locale;

public class SplashTest extends StandIns {
    @Test
    public void freshInstallStartsInEnglishAndOpensLoginAfterOneSecond() {
        assertTrue(app instanceof MyApplication);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent resolves to Splash, tying the test to the manifest's launcher entry.
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());

        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        assertFalse(GlobalData.IsArabic);
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_LTR, splash.getResources().getConfiguration().getLayoutDirection());

        // At 900 ms nothing has started; the further 100 ms reaches the one-second mark, when
        // Login is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        open(Login.class);
    }

    @Test
    public void signedInOpensMainActivity() {
        // With a stored sign-in the same delay leads to MainActivity instead of Login.
        signIn();
        Robolectric.buildActivity(Splash.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
