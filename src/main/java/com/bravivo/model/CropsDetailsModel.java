/*
 * Describes one paragraph of crop content (heading, text, image and video paths, an id and a
 * display order) and also serves as its own Comparator. compare reads only its two arguments and
 * never this, so any instance, even one with no fields set, can be handed to a sort to order a
 * list of these. The class is not Serializable, unlike LatestInfoDetailsModel, which has the same
 * fields.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.util.Comparator;

@Keep
public class CropsDetailsModel implements Comparator<CropsDetailsModel> {
    private String imagePath;
    private String paragraph;
    private String paragraphHeading;
    private String videoPath;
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

    /**
     * Sorts descending by displayOrder because o2 comes first: orders 3, 8, 5 sort to 8, 5, 3, and
     * ties return 0.
     */
    @Override
    public int compare(CropsDetailsModel o1, CropsDetailsModel o2) {
        return Integer.compare(o2.getDisplayOrder(), o1.getDisplayOrder());
    }
}
