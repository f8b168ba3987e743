/*
 * Models a three-level knowledge tree: periods hold subjects, and subjects hold leaf entries that
 * each carry an int id and a name. The top two levels match ExamQuestionBookConfig, but here the
 * subject's children end at tree entries instead of going on to press versions and grades.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class ExamQuestionTreeConfig implements Serializable {
    private ExamQuestionTreeConfig.ExamQuestionTreeConfigKnowledgeTree knowledgeTree;

    public ExamQuestionTreeConfig.ExamQuestionTreeConfigKnowledgeTree getKnowledgeTree() {
        return knowledgeTree;
    }

    public static class ExamQuestionTreeConfigKnowledgeTree implements Serializable {
        /**
         * Unnamed root holding the period nodes.
         */
        private List<ExamQuestionTreeConfig.ExamQuestionTreeConfigPeriod> children;

        public List<ExamQuestionTreeConfig.ExamQuestionTreeConfigPeriod> getChildren() {
            return children;
        }
    }

    public static class ExamQuestionTreeConfigPeriod implements Serializable {
        /**
         * Subjects under this period; null when absent, since no default is set.
         */
        private List<ExamQuestionTreeConfig.ExamQuestionTreeConfigSubject> children;
        private String name;

        public List<ExamQuestionTreeConfig.ExamQuestionTreeConfigSubject> getChildren() {
            return children;
        }

        public String getName() {
            return name;
        }
    }

    public static class ExamQuestionTreeConfigSubject implements Serializable {
        /**
         * Children are leaves with no further nesting, so a lookup stops after this list.
         */
        private List<ExamQuestionTreeConfig.ExamQuestionTreeConfigTree> children;
        private String name;

        public List<ExamQuestionTreeConfig.ExamQuestionTreeConfigTree> getChildren() {
            return children;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Leaf entry; its int id is 0 when unset.
     */
    public static class ExamQuestionTreeConfigTree implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
