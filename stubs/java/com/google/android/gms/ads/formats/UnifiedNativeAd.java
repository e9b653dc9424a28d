// Stand-in for Google Mobile Ads v19 UnifiedNativeAd: the test native ad every request fills with.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    private final NativeAd.Image icon = new NativeAd.Image(new ColorDrawable(Color.rgb(255, 179, 0)));

    /**
     * Every getter returns a fixed value here; the library's getters return the loaded ad's
     * assets, any of which may be null.
     */
    public String getHeadline() {
        return "Test Ad";
    }

    public String getBody() {
        return "This is a test ad.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public String getPrice() {
        return "Free";
    }

    public Double getStarRating() {
        return 4.0;
    }

    public String getStore() {
        return "Google Play";
    }

    public String getAdvertiser() {
        return "Test Advertiser";
    }

    public void destroy() {
    }
}
