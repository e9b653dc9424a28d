/*
 * Home category entry with read-only fields filled by reflection-based mapping; @Keep holds the
 * names that mapping relies on.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class HomeCatModel implements Serializable {
    private int id;
    private String code;
    private String name;
    private String icon;
    private boolean customAd;

    public String getCode() {
        return code;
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

    public boolean isCustomAd() {
        return customAd;
    }
}
