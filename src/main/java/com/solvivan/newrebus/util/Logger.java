/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.solvivan.newrebus.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "NewRebus";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
