package com.bravivo.response;

import androidx.annotation.Keep;

import com.google.android.gms.ads.formats.k;

import java.util.ArrayList;

/**
 * The getter returns the stored list itself rather than a copy. It is null until the setter runs.
 */
@Keep
public class NativeAdResponse {

    private ArrayList<k> nativeAdsListHomeMain;

    public ArrayList<k> getNativeAdsListHomeMain() {
        return nativeAdsListHomeMain;
    }

    public void setNativeAdsListHomeMain(ArrayList<k> nativeAdsListHomeMain) {
        this.nativeAdsListHomeMain = nativeAdsListHomeMain;
    }
}
