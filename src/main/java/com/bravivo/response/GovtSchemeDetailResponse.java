/*
 * Pairs a title with an untyped list of scheme detail entries. The list is stored and returned by
 * reference, and both fields stay null until set.
 */
package com.bravivo.response;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class GovtSchemeDetailResponse {

    private String title;
    private ArrayList<Object> schemeResponseList;

    public ArrayList<Object> getSchemeResponseList() {
        return schemeResponseList;
    }

    public void setSchemeResponseList(ArrayList<Object> schemeResponseList) {
        this.schemeResponseList = schemeResponseList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
