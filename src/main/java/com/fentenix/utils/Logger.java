/*
 * Writes info, debug and error messages to Android's log, all under the one tag "fentenix", which
 * PayTest filters on.
 */
package com.fentenix.utils;

import android.util.Log;

public final class Logger {
    private static final String TAG = "fentenix";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
