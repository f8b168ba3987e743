/*
 * Wraps one category whose children reuse ExamQuestionBookConfig's period nodes, so this config
 * shares that class's period, subject, press version and grade tree.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class ExamPaperConfig implements Serializable {
    private ExamPaperConfig.ExamPaperConfigCategory category;

    public ExamPaperConfig.ExamPaperConfigCategory getCategory() {
        return category;
    }

    public static class ExamPaperConfigCategory implements Serializable {
        /**
         * Typed with another class's nested type, so any change to ExamQuestionBookConfigPeriod
         * changes this tree as well.
         */
        private List<ExamQuestionBookConfig.ExamQuestionBookConfigPeriod> children;

        public List<ExamQuestionBookConfig.ExamQuestionBookConfigPeriod> getChildren() {
            return children;
        }
    }
}
