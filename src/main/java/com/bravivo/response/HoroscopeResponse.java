/*
 * Pairs a title with a list of HoroscopeModel items. The getters return the stored references
 * directly, and each field is null until its setter runs.
 */
package com.bravivo.response;

import androidx.annotation.Keep;

import com.bravivo.model.HoroscopeModel;

import java.util.ArrayList;

@Keep
public class HoroscopeResponse {

    private String title;
    private ArrayList<HoroscopeModel> horoscopeList;

    public ArrayList<HoroscopeModel> getHoroscopeList() {
        return horoscopeList;
    }

    public void setHoroscopeList(ArrayList<HoroscopeModel> horoscopeList) {
        this.horoscopeList = horoscopeList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
