/*
 * Holds one set of settings as plain fields: header and details text, two URLs, a popup image, an
 * ad type, and three boolean switches. Nothing is computed or checked here. Each setter stores its
 * argument as given, and each getter returns the stored value, which is null for an unset string
 * and false for an unset flag. @Keep stops code shrinking from stripping or renaming the class and
 * its members, so field and accessor names stay as written.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AboutUsModel implements Serializable {
    private String adsType;
    private String details;
    private String header;
    private String homePopupImage;
    private String mandiBhaveUrl;
    private String kisanPortalMenuUrl;
    /**
     * The three flags are independent, and nothing here ties enableAds and customAdsEnabled to
     * each other or to homePopupEnable.
     */
    private boolean enableAds;
    private boolean customAdsEnabled;
    private boolean homePopupEnable;

    public String getAdsType() {
        return adsType;
    }

    public String getDetails() {
        return details;
    }

    public String getHeader() {
        return header;
    }

    public String getHomePopupImage() {
        return homePopupImage;
    }

    public String getKisanPortalMenuUrl() {
        return kisanPortalMenuUrl;
    }

    public String getMandiBhaveUrl() {
        return mandiBhaveUrl;
    }


    public boolean isCustomAdsEnabled() {
        return customAdsEnabled;
    }

    public boolean isEnableAds() {
        return enableAds;
    }

    public boolean isHomePopupEnable() {
        return homePopupEnable;
    }

    public void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    public void setCustomAdsEnabled(boolean customAdsEnabled) {
        this.customAdsEnabled = customAdsEnabled;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setEnableAds(boolean enableAds) {
        this.enableAds = enableAds;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setHomePopupEnable(boolean homePopupEnable) {
        this.homePopupEnable = homePopupEnable;
    }

    public void setHomePopupImage(String homePopupImage) {
        this.homePopupImage = homePopupImage;
    }

    public void setKisanPortalMenuUrl(String kisanPortalMenuUrl) {
        this.kisanPortalMenuUrl = kisanPortalMenuUrl;
    }

    public void setMandiBhaveUrl(String mandiBhaveUrl) {
        this.mandiBhaveUrl = mandiBhaveUrl;
    }
}
