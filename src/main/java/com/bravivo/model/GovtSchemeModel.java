/*
 * Government scheme entry with read-only fields filled by reflection-based mapping, and its own
 * comparator ordering schemes by display order.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Comparator;

@Keep
public class GovtSchemeModel implements Serializable, Comparator<GovtSchemeModel> {
    private int id;
    private String code;
    private String name;
    private String description;
    private String icon;
    private int displayOrder;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    // Sorts by display order, highest first
    @Override
    public int compare(GovtSchemeModel o1, GovtSchemeModel o2) {
        // Swapped arguments give descending order, so display orders 2, 9, 4 sort as 9, 4, 2;
        // equal orders compare as 0 and keep their input order under a stable sort.
        return Integer.compare(o2.getDisplayOrder(), o1.getDisplayOrder());
    }
}
