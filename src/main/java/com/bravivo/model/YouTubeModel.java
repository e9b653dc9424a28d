/*
 * Holds one video entry, exposing only getters, and doubles as a Comparator that orders entries by
 * displayOrder, highest first.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Comparator;

@Keep
public class YouTubeModel implements Serializable, Comparator<YouTubeModel> {

    /**
     * There are no setters or constructor, so these fields stay at 0 or null unless something
     * outside sets them.
     */
    private int id;
    private int status;
    private int displayOrder;
    private String videoPath;
    private String name;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getName() {
        return name;
    }

    // Sorts by display order, highest first
    @Override
    public int compare(YouTubeModel o1, YouTubeModel o2) {
        // Integer.compare avoids overflow from subtracting ints; for orders 3 and 7, compare(a3,
        // a7) is Integer.compare(7, 3) = 1, so the 7 entry sorts first.
        return Integer.compare(o2.getDisplayOrder(), o1.getDisplayOrder());
    }
}
