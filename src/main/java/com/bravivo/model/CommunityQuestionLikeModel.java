/*
 * Flat record of one like on a question: the like id, the liker's id and the question id, all
 * strings and null until set. Unlike CommunityAnswerLikeModel, it holds no nested map.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CommunityQuestionLikeModel implements Serializable {
    private String likeById;
    private String likeId;
    private String questionId;

    public String getLikeById() {
        return likeById;
    }

    public String getLikeId() {
        return likeId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setLikeById(String likeById) {
        this.likeById = likeById;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
