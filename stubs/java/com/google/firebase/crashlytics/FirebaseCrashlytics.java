// Stand-in for Firebase Crashlytics' FirebaseCrashlytics: writes what it is given to Logcat.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "recorded exception", throwable);
    }

    public void sendUnsentReports() {
        // Sends nothing here; the library uploads stored crash reports.
        Log.i(TAG, "no unsent reports");
    }
}
