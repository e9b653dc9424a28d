/*
 * Wraps a single banner ad unit id string, which stays null until set.
 */
package com.bravivo.response;

import androidx.annotation.Keep;

@Keep
public class BannerAdResponse {

    private String bannerAdUnitId;

    public String getBannerAdUnitId() {
        return bannerAdUnitId;
    }

    public void setBannerAdUnitId(String bannerAdUnitId) {
        this.bannerAdUnitId = bannerAdUnitId;
    }
}
