/*
 * Wraps a list of CarouselModel items. The getter returns the stored list itself, so changes made
 * by callers show up in this object.
 */
package com.bravivo.response;

import androidx.annotation.Keep;

import com.bravivo.model.CarouselModel;

import java.util.ArrayList;

@Keep
public class CarouselResponse {

    private String title;
    private ArrayList<CarouselModel> carouselList;

    public ArrayList<CarouselModel> getCarouselList() {
        return carouselList;
    }

    public void setCarouselList(ArrayList<CarouselModel> carouselList) {
        this.carouselList = carouselList;
    }
}
