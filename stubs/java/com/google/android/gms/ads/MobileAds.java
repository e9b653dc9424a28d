// Stand-in for Google Mobile Ads v19 MobileAds: nothing to start; logs and reports ready.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "initialized for " + applicationCode);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once here, not after the library's asynchronous start.
        listener.onInitializationComplete(new InitializationStatus() {});
    }
}
