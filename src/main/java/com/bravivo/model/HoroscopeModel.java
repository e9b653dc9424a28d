/*
 * Describes one sign entry for a list: name, id, code, data type, image URL, display order, a
 * data-available flag and a website URL. It also sorts lists of itself as a Comparator, using only
 * its arguments' displayOrder. Unlike the other fields, websiteUrl starts with a fixed non-null
 * address, so getWebsiteUrl returns that string until setWebsiteUrl replaces it.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Comparator;

@Keep
public class HoroscopeModel implements Serializable, Comparator<HoroscopeModel> {
    private String signName;
    private int signId;
    private String signCode;
    private String dataType;
    private String imageUrl;
    private int displayOrder;
    /**
     * Set to false explicitly, which matches the Java default, so an unset object reports no data.
     */
    private boolean dataAvailable=false;

    /**
     * Every new instance gets the same default string, and setWebsiteUrl(null) replaces it with
     * null, not with the default.
     */
    private String websiteUrl="https://www.horoscope.com/us/horoscopes/general/horoscope-general-daily-today.aspx?sign=5";

    public String getDataType() {
        return dataType;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSignCode() {
        return signCode;
    }

    public int getSignId() {
        return signId;
    }

    public String getSignName() {
        return signName;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public boolean isDataAvailable() {
        return dataAvailable;
    }

    public void setDataAvailable(boolean dataAvailable) {
        this.dataAvailable = dataAvailable;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    /**
     * Descending by displayOrder, since o2 is read first: 4, 1, 7 sort to 7, 4, 1.
     */
    @Override
    public int compare(HoroscopeModel o1, HoroscopeModel o2) {
        return Integer.compare(o2.getDisplayOrder(), o1.getDisplayOrder());
    }
}
