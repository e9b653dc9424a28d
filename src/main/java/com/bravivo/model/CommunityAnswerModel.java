/*
 * Holds one answer in the community tree: its text, ids and author details as strings. It also
 * holds two string-keyed maps, one of CommunityAnswerCommentModel comments and one of
 * CommunityAnswerLikeModel likes. Every value type is Serializable, so serializing an answer
 * writes its comments and likes with it. The string fields match CommunityAnswerCommentModel one
 * for one, with the two maps added.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class CommunityAnswerModel implements Serializable {
    private String answer;
    private String answerCommentId;
    private String answerCreatedById;
    private String answerCreatedName;
    private String answerCreatedOn;
    private String answerCreatedProfilePic;
    private String answerId;
    /**
     * Both maps start null, not empty, so code reading them must handle null before iterating or
     * counting.
     */
    private HashMap<String, CommunityAnswerCommentModel> answer_comment_List;
    private HashMap<String, CommunityAnswerLikeModel> likeList;

    public String getAnswer() {
        return answer;
    }

    public String getAnswerCommentId() {
        return answerCommentId;
    }

    public String getAnswerCreatedById() {
        return answerCreatedById;
    }

    public String getAnswerCreatedName() {
        return answerCreatedName;
    }

    public String getAnswerCreatedOn() {
        return answerCreatedOn;
    }

    public String getAnswerCreatedProfilePic() {
        return answerCreatedProfilePic;
    }

    public String getAnswerId() {
        return answerId;
    }

    /**
     * Returns the stored map itself, so adding or removing entries through it changes this answer.
     */
    public HashMap<String, CommunityAnswerCommentModel> getAnswer_comment_List() {
        return answer_comment_List;
    }

    public HashMap<String, CommunityAnswerLikeModel> getLikeList() {
        return likeList;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerCommentId(String answerCommentId) {
        this.answerCommentId = answerCommentId;
    }

    public void setAnswerCreatedById(String answerCreatedById) {
        this.answerCreatedById = answerCreatedById;
    }

    public void setAnswerCreatedName(String answerCreatedName) {
        this.answerCreatedName = answerCreatedName;
    }

    public void setAnswerCreatedOn(String answerCreatedOn) {
        this.answerCreatedOn = answerCreatedOn;
    }

    public void setAnswerCreatedProfilePic(String answerCreatedProfilePic) {
        this.answerCreatedProfilePic = answerCreatedProfilePic;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    /**
     * Keeps the passed map by reference, and passing null returns the comments to the unset state.
     */
    public void setAnswer_comment_List(HashMap<String, CommunityAnswerCommentModel> answer_comment_List) {
        this.answer_comment_List = answer_comment_List;
    }

    public void setLikeList(HashMap<String, CommunityAnswerLikeModel> likeList) {
        this.likeList = likeList;
    }
}
