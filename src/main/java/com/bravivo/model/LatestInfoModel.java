/*
 * Latest-info entry with read-only fields filled by reflection-based mapping, and its own
 * comparator ranking entries by display order.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Comparator;

@Keep
public class LatestInfoModel implements Serializable, Comparator<LatestInfoModel> {
    private int id;
    private String title;
    private String imageUrl;
    /**
     * A plain String; nothing here parses it, so sorting never looks at dates.
     */
    private String publishDate;
    private int displayOrder;

    public int getDisplayOrder() {
        return displayOrder;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getTitle() {
        return title;
    }

    // Sorts by display order, highest first
    @Override
    public int compare(LatestInfoModel o1, LatestInfoModel o2) {
        // Descending by display order: 10, 30, 20 sort as 30, 20, 10, and ties stay in input order
        // under a stable sort.
        return Integer.compare(o2.getDisplayOrder(), o1.getDisplayOrder());
    }
}
