/*
 * Base fragment that caches its Activity and the shared Singleton in onCreate and stubs click
 * handling and view creation for subclasses.
 */
package com.ixdedex.kfupm.restaurant.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment implements View.OnClickListener
{
    public Singleton singleton;
    public Activity mAct;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields stay null until onCreate runs, so subclasses should read them only after
        // super.onCreate has returned.
        mAct = getActivity();
        singleton = Singleton.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
