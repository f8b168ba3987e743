/*
 * A list of KbQuestionDetail questions with a total count stored apart from the list.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class KnowledgePointQuestionList implements Serializable {
    private List<KbQuestionDetail> questions;
    private int totalNum;

    public List<KbQuestionDetail> getQuestions() {
        return questions;
    }

    public int getTotalNum() {
        return totalNum;
    }
}
