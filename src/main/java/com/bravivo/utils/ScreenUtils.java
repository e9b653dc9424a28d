/*
 * Converts pixels to dp, scales and takes percentages of dimensions, reads the screen size and
 * picks an anchored adaptive banner size for an ad container. The screen-size methods and
 * getAdSize cast the Context to Activity, so any other Context throws ClassCastException.
 */
package com.bravivo.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

public class ScreenUtils {

    public static int pxToDp(Context context, float value) {
        try {
            // Divides by display density and truncates, e.g. 300 px at density 2.0 gives 150; 0 is
            // returned if reading the metrics fails.
            return (int) (value / context.getResources().getDisplayMetrics().density);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Each scale method multiplies by its fixed factor and truncates toward zero.
     */
    public static int scaleWidth57(int mWidth){
       return (int)(mWidth*0.5710000000000001);
    }
    public static int scaleHeight57(int mHeight){
        return (int)(mHeight*0.5710000000000001);
    }

    public static int scale90(int mWidth){
        return (int)(mWidth*0.9009999999999999);
    }

    public static int percentOfValue(double percent,int maxValue){
        // 25 percent of 800 is 0.25 * 800 = 200; fractional results are truncated.
        double per_val=percent/100;
        return (int)(maxValue*per_val);
    }
    public static int scale21(int mHeight){
        return (int)(mHeight*0.21100000000000002);
    }

    public static int getScreenHeight(Context context){
        DisplayMetrics metrics=new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context){
        DisplayMetrics metrics=new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Same arithmetic as percentOfIntAlt and percentOfValue, with the arguments in this order.
     */
    public static int percentOfInt(int mMaxValue,double percentValue){
        return (int)(mMaxValue*(percentValue/100));
    }

    public static int percentOfIntAlt(int mMaxValue,double percentValue){
        return (int)(mMaxValue*(percentValue/100));
    }

    /*
    * Returns the ad size for the width of the given container.
    * */
    public AdSize getAdSize(Context context,FrameLayout adContainer) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The AdSize call takes the width in dp, e.g. 1080 px at density 2.625 gives 411.
        int adWidth = (int) (adWidthPixels / density);

        // Get the ad size for this width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

}
