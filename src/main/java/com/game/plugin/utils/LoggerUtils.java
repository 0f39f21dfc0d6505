package com.game.plugin.utils;

import android.util.Log;

public class LoggerUtils {
    private static final String TAG = "GamePlugin";

    public static void i(Object... objects) {
        StringBuilder builder = new StringBuilder();
        for (Object object : objects) {
            builder.append(object).append(' ');
        }
        Log.i(TAG, builder.toString().trim());
    }

    /**
     * Logs the method that called the caller of this one.
     */
    public static void logStackTraceElement() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements.length > 4) {
            Log.i(TAG, "at " + elements[4]);
        }
    }
}
