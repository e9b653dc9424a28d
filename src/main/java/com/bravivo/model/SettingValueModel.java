/*
 * Holds a flat set of on/off flags and integer settings, with one getter and setter per field and
 * no other logic, so whatever fills an instance decides every value. It is Serializable, so a
 * filled instance can be passed or stored as a whole and read back with the same values. No field
 * depends on another: a count keeps its value even when a related flag is false, and callers must
 * combine them themselves.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SettingValueModel implements Serializable {
    /**
     * There is no constructor or initializer, so every boolean starts false and a flag that is
     * never set reads as disabled.
     */
    private boolean home_main_native_ad_enabled;
    private boolean g_smart_banned_ad_enabled;
    private boolean g_adaptive_banned_ad_enabled;
    private boolean g_banner_ad_enabled;
    private boolean home_yt_view_enable;
    private boolean home_crop_cat_native_ad_enabled;
    private boolean yt_player_popup_ad_enabled;
    private boolean all_screen_google_native_ad_enabled;
    private boolean tts_enabled;
    private boolean epom_ad_enabled;
    private boolean home_dynamic_view_enable;
    private boolean horoscope_view_enabled;
    private boolean latest_info_native_ad_enabled;
    private boolean interstitial_google_ad_enabled;
    private boolean home_back_press_interstitial_google_ad_enabled;
    /**
     * The three ints start at 0, and their setters take any int, including negative values, with
     * no range check, so callers that use them as counts or positions must bound them.
     */
    private int number_of_ads_for_home_crops;
    private int home_dynamic_view_position;
    private int number_of_native_ads_for_all;

    /**
     * Each setter only overwrites its field and nothing is synchronized, so an instance shared
     * across threads needs outside coordination.
     */
    public boolean isEpom_ad_enabled() {
        return epom_ad_enabled;
    }

    public void setEpom_ad_enabled(boolean epom_ad_enabled) {
        this.epom_ad_enabled = epom_ad_enabled;
    }

    public boolean isHome_crop_cat_native_ad_enabled() {
        return home_crop_cat_native_ad_enabled;
    }

    public boolean isTts_enabled() {
        return tts_enabled;
    }

    public void setTts_enabled(boolean tts_enabled) {
        this.tts_enabled = tts_enabled;
    }

    public void setHome_crop_cat_native_ad_enabled(boolean home_crop_cat_native_ad_enabled) {
        this.home_crop_cat_native_ad_enabled = home_crop_cat_native_ad_enabled;
    }

    public boolean isAll_screen_google_native_ad_enabled() {
        return all_screen_google_native_ad_enabled;
    }

    public void setAll_screen_google_native_ad_enabled(boolean all_screen_google_native_ad_enabled) {
        this.all_screen_google_native_ad_enabled = all_screen_google_native_ad_enabled;
    }

    /**
     * This accessor pair uses an upper-case name that differs from the field's spelling, and it is
     * the only way to reach the field.
     */
    public int getNUMBER_OF_ADS_FOR_HOME_CROPS() {
        return number_of_ads_for_home_crops;
    }

    public void setNUMBER_OF_ADS_FOR_HOME_CROPS(int number_of_ads_for_home_crops) {
        this.number_of_ads_for_home_crops = number_of_ads_for_home_crops;
    }

    public boolean isYt_player_popup_ad_enabled() {
        return yt_player_popup_ad_enabled;
    }

    public void setYt_player_popup_ad_enabled(boolean yt_player_popup_ad_enabled) {
        this.yt_player_popup_ad_enabled = yt_player_popup_ad_enabled;
    }

    /**
     * As with the crop count, the default 0 comes back unchanged, so callers decide what zero
     * means.
     */
    public int getNUMBER_OF_NATIVE_ADS_FOR_ALL() {
        return number_of_native_ads_for_all;
    }

    public void setNUMBER_OF_NATIVE_ADS_FOR_ALL(int number_of_native_ads_for_all) {
        this.number_of_native_ads_for_all = number_of_native_ads_for_all;
    }

    public boolean isHome_main_native_ad_enabled() {
        return home_main_native_ad_enabled;
    }

    public void setHome_main_native_ad_enabled(boolean home_main_native_ad_enabled) {
        this.home_main_native_ad_enabled = home_main_native_ad_enabled;
    }

    public boolean isG_adaptive_banned_ad_enabled() {
        return g_adaptive_banned_ad_enabled;
    }

    public void setG_adaptive_banned_ad_enabled(boolean g_adaptive_banned_ad_enabled) {
        this.g_adaptive_banned_ad_enabled = g_adaptive_banned_ad_enabled;
    }

    public boolean isG_smart_banned_ad_enabled() {
        return g_smart_banned_ad_enabled;
    }

    public void setG_smart_banned_ad_enabled(boolean g_smart_banned_ad_enabled) {
        this.g_smart_banned_ad_enabled = g_smart_banned_ad_enabled;
    }

    public boolean isG_banner_ad_enabled() {
        return g_banner_ad_enabled;
    }

    public void setG_banner_ad_enabled(boolean g_banner_ad_enabled) {
        this.g_banner_ad_enabled = g_banner_ad_enabled;
    }

    public boolean isHome_yt_view_enable() {
        return home_yt_view_enable;
    }

    public void setHome_yt_view_enable(boolean home_yt_view_enable) {
        this.home_yt_view_enable = home_yt_view_enable;
    }

    public boolean isHome_dynamic_view_enable() {
        return home_dynamic_view_enable;
    }

    public void setHome_dynamic_view_enable(boolean home_dynamic_view_enable) {
        this.home_dynamic_view_enable = home_dynamic_view_enable;
    }

    /**
     * Returns the stored value as is, with no check against any list size; after
     * setHome_dynamic_view_position(5) this returns 5 even if fewer than five items exist.
     */
    public int getHome_dynamic_view_position() {
        return home_dynamic_view_position;
    }

    public void setHome_dynamic_view_position(int home_dynamic_view_position) {
        this.home_dynamic_view_position = home_dynamic_view_position;
    }

    public boolean isHoroscope_view_enabled() {
        return horoscope_view_enabled;
    }

    public void setHoroscope_view_enabled(boolean horoscope_view_enabled) {
        this.horoscope_view_enabled = horoscope_view_enabled;
    }

    public boolean isLatest_info_native_ad_enabled() {
        return latest_info_native_ad_enabled;
    }

    public void setLatest_info_native_ad_enabled(boolean latest_info_native_ad_enabled) {
        this.latest_info_native_ad_enabled = latest_info_native_ad_enabled;
    }

    public boolean isInterstitial_google_ad_enabled() {
        return interstitial_google_ad_enabled;
    }

    public void setInterstitial_google_ad_enabled(boolean interstitial_google_ad_enabled) {
        this.interstitial_google_ad_enabled = interstitial_google_ad_enabled;
    }

    public boolean isHome_back_press_interstitial_google_ad_enabled() {
        return home_back_press_interstitial_google_ad_enabled;
    }

    public void setHome_back_press_interstitial_google_ad_enabled(boolean home_back_press_interstitial_google_ad_enabled) {
        this.home_back_press_interstitial_google_ad_enabled = home_back_press_interstitial_google_ad_enabled;
    }
}
