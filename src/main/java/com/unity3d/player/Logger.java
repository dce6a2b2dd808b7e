/*
 * Writes each debug message under the tag Logger, which the tests count.
 */
package com.unity3d.player;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
