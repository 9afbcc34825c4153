package com.ixdedex.kfupm.restaurant.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of every screen: holds the shared Singleton and the activity itself, set in onCreate.
 */
public class BaseActivity extends FragmentActivity {
    public Singleton singleton;
    public Activity mAct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAct = this;
        singleton = Singleton.getInstance();
    }
}
