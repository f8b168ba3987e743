/*
 * Describes a started practice: its id, subject code, total count, a practiseType and its list of
 * questions. Only practiseType can be set, and totalCount is stored apart from questions, so it
 * need not match questions.size().
 */
package com.allalix.yxrequest.raise.entity.question;

import java.io.Serializable;
import java.util.List;

public class Specific implements Serializable {
    private String practiceId;
    private int practiseType;
    private List<QuestionEntity> questions;
    private int subject;
    private int totalCount;

    public String getPracticeId() {
        return practiceId;
    }

    public List<QuestionEntity> getQuestions() {
        return questions;
    }

    public int getSubject() {
        return subject;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setPractiseType(int practiseType) {
        this.practiseType = practiseType;
    }

    public int getPractiseType() {
        return practiseType;
    }
}
