/*
 * Enables Firebase Realtime Database disk persistence and asks Crashlytics to send crash reports
 * left from earlier runs, once per process at startup.
 */
package com.bravivo.application;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.FirebaseDatabase;

public class AppApplication extends Application
        {
        @Override
public void onCreate() {
        super.onCreate();
        // Persistence has to be set before any other use of this database instance, so it is set
        // here before any screen runs.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        FirebaseCrashlytics.getInstance().sendUnsentReports();
        }
        }
