package io.realm;

import android.content.Context;

/**
 * Stand-in for Realm: the served library's native core is built for Android devices and does not
 * load in the JVM. The app opens no Realm, so init has nothing to set up.
 */
public class Realm {
    public static void init(Context context) {
    }
}
