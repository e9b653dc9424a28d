/*
 * Holds one sign's daily, weakly and yearly text, with image and video URLs, a sign id and a
 * display order, and sorts lists of itself as a Comparator. compare ignores this and reads only
 * its arguments, so any instance can be passed to a sort. Because the class is both Serializable
 * and a Comparator, an instance used as a sorter still carries its field data, though compare
 * never reads it.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Comparator;

@Keep
public class HoroscopeDetailModel implements Serializable, Comparator<HoroscopeDetailModel> {
    private String daily;
    private String weakly;
    private String yearly;
    private String imageUrl;
    private String videoUrl;
    /**
     * signId and displayOrder are separate ints, and sorting uses displayOrder only, so two
     * details with the same sign id can sort apart.
     */
    private int signId;
    private int displayOrder;

    public String getDaily() {
        return daily;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSignId() {
        return signId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWeakly() {
        return weakly;
    }

    public String getYearly() {
        return yearly;
    }
    public void setDaily(String daily) {
        this.daily = daily;
    }
    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWeakly(String weakly) {
        this.weakly = weakly;
    }

    public void setYearly(String yearly) {
        this.yearly = yearly;
    }

    /**
     * Highest displayOrder first, because o2 is read before o1, so orders 2, 5, 1 sort to 5, 2, 1.
     * Integer.compare avoids the overflow a subtraction could hit.
     */
    @Override
    public int compare(HoroscopeDetailModel o1, HoroscopeDetailModel o2) {
        return Integer.compare(o2.getDisplayOrder(), o1.getDisplayOrder());
    }
}
