// Stand-in for Google Mobile Ads v19 AdRequest: every request fills with a test ad.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
