/*
 * Pairs a title with a list of HomeDynamicViewModel items. The accessors are named
 * getHomeDynamicViewModelList and setHomeDynamicViewModelList even though the field is
 * dynamicList, and they share that list by reference.
 */
package com.bravivo.response;

import androidx.annotation.Keep;

import com.bravivo.model.HomeDynamicViewModel;

import java.util.ArrayList;

@Keep
public class HomeDynamicViewResponse {

    private String title;
    private ArrayList<HomeDynamicViewModel> dynamicList;

    public ArrayList<HomeDynamicViewModel> getHomeDynamicViewModelList() {
        return dynamicList;
    }

    public void setHomeDynamicViewModelList(ArrayList<HomeDynamicViewModel> dynamicList) {
        this.dynamicList = dynamicList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
