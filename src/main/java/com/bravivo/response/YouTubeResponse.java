/*
 * Pairs a title with a list of YouTubeModel entries. The list can be sorted with any YouTubeModel
 * as the comparator to get the highest displayOrder first; the field name begins with a capital
 * letter.
 */
package com.bravivo.response;

import androidx.annotation.Keep;

import com.bravivo.model.YouTubeModel;

import java.util.ArrayList;

@Keep
public class YouTubeResponse {

    private String title;
    private ArrayList<YouTubeModel> YouTubeModelList;

    public String getTitle() {
        return title;
    }

    public ArrayList<YouTubeModel> getYouTubeModelList() {
        return YouTubeModelList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYouTubeModelList(ArrayList<YouTubeModel> youTubeModelList) {
        this.YouTubeModelList = youTubeModelList;
    }
}
