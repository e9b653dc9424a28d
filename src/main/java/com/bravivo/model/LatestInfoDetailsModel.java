/*
 * Describes one paragraph of content (heading, text, image and video paths, an id and a display
 * order) and is Serializable, so it can be passed whole. Its fields match CropsDetailsModel one
 * for one, but it defines no comparator, so sorting by displayOrder needs a comparator from
 * elsewhere. Ints start at 0 and strings at null.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LatestInfoDetailsModel implements Serializable {
    private String imagePath;
    private String paragraph;
    private String paragraphHeading;
    private String videoPath;
    /**
     * displayOrder and paragraphId are independent, and nothing here keeps either one unique.
     */
    private int displayOrder;
    private int paragraphId;

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getParagraph() {
        return paragraph;
    }

    public String getParagraphHeading() {
        return paragraphHeading;
    }

    public int getParagraphId() {
        return paragraphId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setParagraph(String paragraph) {
        this.paragraph = paragraph;
    }

    public void setParagraphHeading(String paragraphHeading) {
        this.paragraphHeading = paragraphHeading;
    }

    public void setParagraphId(int paragraphId) {
        this.paragraphId = paragraphId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
