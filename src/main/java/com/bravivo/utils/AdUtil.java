/*
 * Gathers the ad unit ids and the helpers that place, load and fill ads. Banners are created into
 * a container and then loaded, interstitials are shown only once loaded, and native ads have each
 * asset copied into the view registered for it.
 */
package com.bravivo.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bravivo.response.BannerAdResponse;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

/**
 * Ad unit ids and the helpers that put banners, interstitials and native ads on the screens.
 */
public class AdUtil {

    private static final String TEST_BANNER = "ca-app-pub-3940256099942544/6300978111";
    private static final String TEST_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    private static final String TEST_NATIVE = "ca-app-pub-3940256099942544/2247696110";

    /**
     * Each slot constant points at one of the three shared ids above, so all slots of one kind
     * load the same unit until given their own.
     */
    public static final String HOME_BANNER_AD_UNIT_ID = TEST_BANNER;
    public static final String CROP_BANNER_AD_UNIT = TEST_BANNER;
    public static final String LATEST_INFO_BANNER_AD_UNIT = TEST_BANNER;
    public static final String ABOUT_US_BANNER_AD_UNIT = TEST_BANNER;
    public static final String HOME_ONBACKPRESSED_INTERSTITIAL = TEST_INTERSTITIAL;
    public static final String CROPS_CAT_INTERSTITIAL = TEST_INTERSTITIAL;
    public static final String LATEST_INFO_INTERSTITIAL = TEST_INTERSTITIAL;
    public static final String HOME_CROPS_CATEGORY_NATIVE_AD_ID = TEST_NATIVE;
    public static final String CROP_SCREEN_NATIVE_AD = TEST_NATIVE;
    public static final String LATEST_INFO_N_GOVT_DETAIL_NATIVE_AD = TEST_NATIVE;

    /**
     * Puts one banner row after the first {@code position} items. The list itself is changed and
     * returned, because the adapters keep the list they were built with.
     */
    public static ArrayList<Object> insertBannerAdInList(Context context, ArrayList<Object> items, int position) {
        // Inserts only where the index exists or is the end: with 3 items, position 2 puts the
        // banner at index 2, position 3 appends it, and position 5 leaves the list unchanged.
        if (items.size() >= position) {
            items.add(position, new BannerAdResponse());
        }
        return items;
    }

    /**
     * Shows the interstitial when it has loaded; otherwise nothing happens.
     */
    public static void showInterstitialAd(InterstitialAd interstitialAd) {
        // A null or not-yet-loaded ad is skipped silently, and no load is started here.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Places a banner of the given size in the container, replacing what it held. It is not loaded
     * yet: see initBannerAd.
     */
    public AdView createBannerAndSmartBannerAd(Context context, AdSize adSize, String adUnitId, ViewGroup container) {
        // Each call makes a new AdView; this is an instance method, unlike the other helpers.
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        // Clearing first means a second call replaces the earlier banner instead of stacking
        // another under it.
        container.removeAllViews();
        container.addView(adView);
        return adView;
    }

    /**
     * Places a standard banner in the container and loads it.
     */
    public AdView populateCommonBannerAd(Context context, ViewGroup container, String adUnitId) {
        // Always the standard BANNER size; for another size, call createBannerAndSmartBannerAd and
        // then initBannerAd.
        AdView adView = createBannerAndSmartBannerAd(context, AdSize.BANNER, adUnitId, container);
        initBannerAd(context, adView);
        return adView;
    }

    public static void initBannerAd(Context context, AdView adView) {
        // Every call sends a fresh request with default options, so calling again reloads the
        // banner.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Writes each asset of the ad into the view registered for it; a missing asset hides its view.
     */
    public static UnifiedNativeAd populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Each of these views must be a TextView, a Button included, or setText's cast throws.
        setText(adView.getBodyView(), nativeAd.getBody());
        setText(adView.getCallToActionView(), nativeAd.getCallToAction());
        setText(adView.getPriceView(), nativeAd.getPrice());
        setText(adView.getStoreView(), nativeAd.getStore());
        setText(adView.getAdvertiserView(), nativeAd.getAdvertiser());
        // The icon is removed from layout when absent, while missing texts and rating only turn
        // invisible and keep their space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // Bound after every asset view has been written, so the ad is attached to a view already
        // showing its content.
        adView.setNativeAd(nativeAd);
        return nativeAd;
    }

    /**
     * Delegates unchanged, so home and latest-info native ads are filled exactly as
     * populateNativeAdView fills them.
     */
    public static UnifiedNativeAd populateNativeAdViewForHome(Context context, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        return populateNativeAdView(nativeAd, adView);
    }

    public static UnifiedNativeAd populateNativeAdViewForLatestInfo(Context context, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        return populateNativeAdView(nativeAd, adView);
    }

    /**
     * Null hides the view but keeps its space; any other text, the empty string included, is
     * shown.
     */
    private static void setText(View view, String text) {
        if (text == null) {
            view.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) view).setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
