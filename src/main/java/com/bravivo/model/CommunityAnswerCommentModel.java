/*
 * Flat record for one comment under a community answer: the comment text, its ids, and the
 * author's id, name, creation text and profile picture, all strings. It holds no nested maps, so
 * it is a leaf of the answer tree, where CommunityAnswerModel keys these by string in
 * answer_comment_List. Every field starts null, and each setter stores its argument unchecked.
 */
package com.bravivo.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CommunityAnswerCommentModel implements Serializable {
    private String answer;
    private String answerCommentId;
    private String answerCreatedById;
    private String answerCreatedName;
    /**
     * Creation time is kept as a String, not a number, so it carries no numeric time and comparing
     * two values compares text.
     */
    private String answerCreatedOn;
    private String answerCreatedProfilePic;
    private String answerId;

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
}
