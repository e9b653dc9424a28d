/*
 * Pairs a title with a list of untyped crop category entries. Since elements are plain Object,
 * callers must check or cast each element before use.
 */
package com.bravivo.response;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class CropCatResponse {

    private String title;
    private ArrayList<Object> cropCatList;

    public ArrayList<Object> getCropCatList() {
        return cropCatList;
    }

    public void setCropCatList(ArrayList<Object> cropCatList) {
        this.cropCatList = cropCatList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
