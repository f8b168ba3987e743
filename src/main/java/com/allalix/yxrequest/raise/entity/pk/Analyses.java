/*
 * Pairs analysis entries with question entities as two separate lists. Nothing here links an
 * analysis to its question, so matching them, for example by questionId, is left to the caller.
 */
package com.allalix.yxrequest.raise.entity.pk;

import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;
import com.allalix.yxrequest.raise.entity.question.QuestionEntity;
import java.io.Serializable;
import java.util.List;

public class Analyses implements Serializable {
    private List<AnalysisEntity> analysis;
    private List<QuestionEntity> questions;

    public List<AnalysisEntity> getAnalysis() {
        return analysis;
    }

    public List<QuestionEntity> getQuestions() {
        return questions;
    }
}
