/*
 * Carries a list of loaded UnifiedNativeAd objects from the Google Mobile Ads SDK. Unlike the
 * model classes, it does not implement Serializable, so it is only passed around in memory.
 */
package com.bravivo.response;

import androidx.annotation.Keep;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

@Keep
public class NativeAdResponse {

    private ArrayList<UnifiedNativeAd> nativeAdsListHomeMain;

    public ArrayList<UnifiedNativeAd> getNativeAdsListHomeMain() {
        return nativeAdsListHomeMain;
    }

    public void setNativeAdsListHomeMain(ArrayList<UnifiedNativeAd> nativeAdsListHomeMain) {
        this.nativeAdsListHomeMain = nativeAdsListHomeMain;
    }
}
