/*
 * Describes one ad entry: string code, format, name, type, URL and screen, an int id and display
 * order, and two boolean flags. Nothing is validated or derived. Each setter stores its argument,
 * ints start at 0, flags at false and strings at null. It is Serializable with no
 * serialVersionUID, so the stream id is computed from the class shape, and adding or renaming
 * fields makes older serialized copies unreadable.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CustomAdModel implements Serializable {
    private String adCode;
    private String adFormate;
    private String adName;
    private String adType;
    private String adUrl;
    private boolean allow_clear_to_custom_pref;
    private boolean allow_to_play;
    /**
     * Unlike the horoscope and menu models, this class defines no ordering of its own by
     * displayOrder.
     */
    private int displayOrder;
    private int id;
    private String screen;

    public String getAdCode() {
        return adCode;
    }

    public String getAdFormate() {
        return adFormate;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public int getId() {
        return id;
    }

    public String getScreen() {
        return screen;
    }

    public boolean isAllow_clear_to_custom_pref() {
        return allow_clear_to_custom_pref;
    }

    public boolean isAllow_to_play() {
        return allow_to_play;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAdFormate(String adFormate) {
        this.adFormate = adFormate;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setAllow_clear_to_custom_pref(boolean allow_clear_to_custom_pref) {
        this.allow_clear_to_custom_pref = allow_clear_to_custom_pref;
    }

    public void setAllow_to_play(boolean allow_to_play) {
        this.allow_to_play = allow_to_play;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }
}
