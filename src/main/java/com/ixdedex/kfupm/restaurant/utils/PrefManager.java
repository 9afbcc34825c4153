/*
 * Typed read and write wrappers over one private SharedPreferences file, which each call opens
 * from the context it is given. Writes use apply, so the in-memory values change at once and reach
 * disk in the background. Objects are stored as Gson JSON strings, and getMyObjectPref returns
 * that raw JSON, or an empty string when the key is absent, leaving parsing to the caller. Because
 * the class extends Functions, every instance also has the shared UI helpers.
 */
package com.ixdedex.kfupm.restaurant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

public class PrefManager extends Functions {

    @NonNull
    private SharedPreferences getPrefs(Context mContext) {
        // Every method reads and writes this one file name, so renaming it leaves all previously
        // saved values unreadable.
        return mContext.getSharedPreferences("SorePrefManager", Context.MODE_PRIVATE);
    }

    /**
     * Reading a key that was stored with a different type throws ClassCastException instead of
     * returning the default.
     */
    public int getMyIntPref(Activity mContext, String key, int theDefValue) {
        return getPrefs(mContext).getInt(key, theDefValue);
    }
    public void setMyIntPref(Activity mContext, String key, int value) {
        getPrefs(mContext).edit().putInt(key, value).apply();
    }
    public String getMyStringPref(Activity mContext, String key, String theDefValue) {
        return getPrefs(mContext).getString(key, theDefValue);
    }
    public void setMyStringPref(Activity mContext, String key, String value) {
        getPrefs(mContext).edit().putString(key, value).apply();
    }
    public boolean getMyBooleanPref(Activity mContext, String key, boolean theDefValue) {
        return getPrefs(mContext).getBoolean(key, theDefValue);
    }
    public void setMyBooleanPref(Activity mContext, String key, boolean value) {
        getPrefs(mContext).edit().putBoolean(key, value).apply();
    }
    public long getMyLongPref(Activity mContext, String key, long theDefValue) {
        return getPrefs(mContext).getLong(key, theDefValue);
    }
    public void setMyLongPref(Activity mContext, String key, long value) {
        getPrefs(mContext).edit().putLong(key, value).apply();
    }
    public void removePref(Activity mContext, String key){
        getPrefs(mContext).edit().remove(key).apply();
    }
    public void setMyObjectPref(Activity mContext, String key, Object value) {
        // Objects share one key space with plain strings, so a string and an object saved under
        // the same key overwrite each other.
        setMyStringPref(mContext, key, new Gson().toJson(value));
    }
    public String getMyObjectPref(Activity mContext, String key) {
        return getMyStringPref(mContext, key,"");
    }

}
