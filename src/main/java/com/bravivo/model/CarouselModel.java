/*
 * Read-only carousel entry: private fields with no setters, so they are filled by reflection-based
 * mapping, which is why @Keep holds the field names.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CarouselModel implements Serializable {
    private String carouselType;
    private String url;
    private String name;
    private String imageUrl;
    private int contentId;

    public String getCarouselType() {
        return carouselType;
    }

    public int getContentId() {
        return contentId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
