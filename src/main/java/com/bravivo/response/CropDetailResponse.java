/*
 * Pairs a title with an untyped list of crop detail entries. The getter hands back the same list
 * instance, and elements need casting by callers.
 */
package com.bravivo.response;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class CropDetailResponse {

    private String title;
    private ArrayList<Object> cropResponseList;

    public ArrayList<Object> getCropResponseList() {
        return cropResponseList;
    }

    public void setCropResponseList(ArrayList<Object> cropResponseList) {
        this.cropResponseList = cropResponseList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
