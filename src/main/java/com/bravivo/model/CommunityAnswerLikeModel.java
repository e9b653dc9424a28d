/*
 * Records one like on an answer with three string ids, plus a string-keyed map of
 * CommunityAnswerModel values. CommunityAnswerModel in turn holds a map of these likes, so the two
 * types can nest inside each other to any depth.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class CommunityAnswerLikeModel implements Serializable {
    private String likeId;
    private String likeById;
    private String answerId;
    private HashMap<String, CommunityAnswerModel> answerList;

    public String getAnswerId() {
        return answerId;
    }

    public HashMap<String, CommunityAnswerModel> getAnswerList() {
        return answerList;
    }

    public String getLikeById() {
        return likeById;
    }

    public String getLikeId() {
        return likeId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    /**
     * Keeps the caller's map itself, not a copy, so later changes to that map show through
     * getAnswerList.
     */
    public void setAnswerList(HashMap<String, CommunityAnswerModel> answerList) {
        this.answerList = answerList;
    }

    public void setLikeById(String likeById) {
        this.likeById = likeById;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }
}
