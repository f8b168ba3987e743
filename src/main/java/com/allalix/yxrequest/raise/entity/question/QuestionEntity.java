/*
 * Read-only description of one question: its id, knowledge name, a float difficulty and its
 * content as a Practice. The Practice is null when absent, so check it before reaching into its
 * blocks.
 */
package com.allalix.yxrequest.raise.entity.question;

import com.allalix.yxrequest.raise.entity.latex.Practice;
import java.io.Serializable;

public class QuestionEntity implements Serializable {
    private float difficulty;
    private String knowledgeName;
    private String questionId;
    private Practice questionObj;

    public float getDifficulty() {
        return difficulty;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public String getQuestionId() {
        return questionId;
    }

    public Practice getQuestionObj() {
        return questionObj;
    }
}
