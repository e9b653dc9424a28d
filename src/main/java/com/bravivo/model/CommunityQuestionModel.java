/*
 * Root of the community tree. It holds a question's text, id and author details, a string-keyed
 * map of CommunityAnswerModel answers, and a map of CommunityQuestionLikeModel likes. Each answer
 * carries its own comment and like maps, so one serialized question carries the whole thread
 * reachable from it. Both maps start null, and the getters hand back the stored maps themselves.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class CommunityQuestionModel implements Serializable {
    private HashMap<String, CommunityAnswerModel> answerList;
    private HashMap<String, CommunityQuestionLikeModel> likeList;
    private String qnsCreatedById;
    private String qnsCreatedName;
    /**
     * Creation time is kept twice, as text here and as the long questionTimeStamp, and nothing in
     * this class keeps the two in agreement.
     */
    private String qnsCreatedOn;
    private String qnsCreatedProfilePic;
    private String question;
    private String questionId;
    /**
     * A primitive long, so an unset timestamp reads as 0 rather than null, and it can be compared
     * numerically, which the string form cannot.
     */
    private long questionTimeStamp;

    public HashMap<String, CommunityAnswerModel> getAnswerList() {
        return answerList;
    }

    public HashMap<String, CommunityQuestionLikeModel> getLikeList() {
        return likeList;
    }

    public String getQnsCreatedById() {
        return qnsCreatedById;
    }

    public String getQnsCreatedName() {
        return qnsCreatedName;
    }

    public String getQnsCreatedOn() {
        return qnsCreatedOn;
    }

    public String getQnsCreatedProfilePic() {
        return qnsCreatedProfilePic;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionId() {
        return questionId;
    }

    public long getQuestionTimeStamp() {
        return questionTimeStamp;
    }

    public void setAnswerList(HashMap<String, CommunityAnswerModel> answerList) {
        this.answerList = answerList;
    }

    public void setLikeList(HashMap<String, CommunityQuestionLikeModel> likeList) {
        this.likeList = likeList;
    }

    public void setQnsCreatedById(String qnsCreatedById) {
        this.qnsCreatedById = qnsCreatedById;
    }

    public void setQnsCreatedName(String qnsCreatedName) {
        this.qnsCreatedName = qnsCreatedName;
    }

    public void setQnsCreatedOn(String qnsCreatedOn) {
        this.qnsCreatedOn = qnsCreatedOn;
    }

    public void setQnsCreatedProfilePic(String qnsCreatedProfilePic) {
        this.qnsCreatedProfilePic = qnsCreatedProfilePic;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionTimeStamp(long questionTimeStamp) {
        this.questionTimeStamp = questionTimeStamp;
    }
}
