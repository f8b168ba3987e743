/*
 * Holds one guide question: its name, its QuestionType, a float difference and the knowledge
 * points it tests.
 */
package com.allalix.yxrequest.v3.exam.entity;

import com.allalix.yxrequest.v3.enums.QuestionType;
import java.io.Serializable;
import java.util.List;

public class GuideQuestion implements Serializable {
    private float difference;
    private List<GuideQuestion.KnowLedge> knowledge;
    private String name;
    /**
     * Under Gson, null when the type number is neither 1 nor 2.
     */
    private QuestionType type;

    public float getDifference() {
        return difference;
    }

    public List<GuideQuestion.KnowLedge> getKnowledge() {
        return knowledge;
    }

    public String getName() {
        return name;
    }

    public QuestionType getType() {
        return type;
    }

    /**
     * Wraps a single name, so knowledge is a list of objects rather than of strings.
     */
    public static class KnowLedge implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
