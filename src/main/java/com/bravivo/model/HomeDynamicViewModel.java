/*
 * Describes one view on a home layout: name, type, code, a link URL and an image URL, a content
 * id, width, height, display order and an image view type. Getters and setters pass values through
 * unchanged. Only imageViewType has a default other than the Java one. Width, height and content
 * id are longs, while displayOrder is an int.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class HomeDynamicViewModel implements Serializable {
    private String viewName;
    private String url;
    private String viewType;
    private long contentId;
    /**
     * Width and height have no unit or range check, and 0 is both the unset value and a legal one.
     */
    private long viewWidth;
    private long viewHeight;
    private int displayOrder;
    private String imageUrl;
    /**
     * Starts at 1, not 0, so an object whose setter is never called reports type 1.
     */
    private long imageViewType=1;
    private String viewCode;

    public long getContentId() {
        return contentId;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getImageViewType() {
        return imageViewType;
    }

    public String getUrl() {
        return url;
    }

    public String getViewCode() {
        return viewCode;
    }

    public long getViewHeight() {
        return viewHeight;
    }

    public String getViewName() {
        return viewName;
    }

    public String getViewType() {
        return viewType;
    }

    public long getViewWidth() {
        return viewWidth;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageViewType(long imageViewType) {
        this.imageViewType = imageViewType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewCode(String viewCode) {
        this.viewCode = viewCode;
    }

    public void setViewHeight(long viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public void setViewWidth(long viewWidth) {
        this.viewWidth = viewWidth;
    }
}
