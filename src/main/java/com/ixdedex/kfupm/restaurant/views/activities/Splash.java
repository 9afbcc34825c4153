/*
 * Splash screen that applies the saved language, stores the login flag in GlobalData and, after
 * one second, opens MainActivity for a logged-in user or Login otherwise. It also requests a
 * Firebase instance id, but only logs its arrival, and navigation does not wait for it.
 */
package com.ixdedex.kfupm.restaurant.views.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.mukesh.permissions.AppPermissions;
import com.ixdedex.kfupm.restaurant.R;
import com.ixdedex.kfupm.restaurant.app.BaseActivity;
import com.ixdedex.kfupm.restaurant.models.GlobalData;

import java.util.Locale;

public class Splash extends BaseActivity {
    public static final String TAG = "MyTag";
    AppPermissions runtimePermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // On success the result is only logged; on failure the listener returns silently and
        // nothing is stored.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {

                            return;
                        } else {
                            Log.d(TAG, "onComplete:  Token received");
                        }
                    }
                });

        runtimePermission = new AppPermissions(this);

        // GlobalData.IsLogin is read once here; the delayed check below reads the preference again
        // instead of this flag.
        GlobalData.IsLogin = singleton.getMyBooleanPref(mAct, "IS_LOGGED_IN", false);

        // matches takes a regular expression, but this pattern has no metacharacters, so it acts
        // as whole-string equality with the stored language, which defaults to "english".
        if (singleton.getMyStringPref(mAct, singleton.APP_LANG, "english").matches("العربية")) {
            Configuration configuration = getResources().getConfiguration();
            // Layout direction comes from a right-to-left locale, while text resources use Arabic;
            // IsArabic is read later by screens such as OrderStatus.
            configuration.setLayoutDirection(new Locale("fa"));
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            Locale locale = new Locale("ar");
            Locale.setDefault(locale);
            // A fresh Configuration carrying only the locale is applied to the base context's
            // resources, so string lookups use the chosen language.
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            GlobalData.IsArabic = true;
        } else {
            Configuration configuration = getResources().getConfiguration();
            configuration.setLayoutDirection(new Locale("en"));
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            GlobalData.IsArabic = false;
        }

        // Handler() with no argument uses the current thread's looper; onCreate runs on the main
        // thread, so the navigation runs on the UI thread after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (singleton.getMyBooleanPref(mAct, "IS_LOGGED_IN", false)) {
                    singleton.startActivity(mAct, MainActivity.class, 2);
                } else {
                    singleton.startActivity(mAct, Login.class, 2);
                }
            }
        }, 1000);

    }
}
