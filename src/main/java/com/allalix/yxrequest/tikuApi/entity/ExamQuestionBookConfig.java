/*
 * Models a selection tree under book in four levels: periods hold subjects, subjects hold press
 * versions, press versions hold grades, and grades are leaves with an int id and a name.
 * ExamPaperConfig reuses the period level of this tree. Each inner level is a named node with a
 * children list, and no defaults are set, so a missing level reads as null.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class ExamQuestionBookConfig implements Serializable {
    private ExamQuestionBookConfig.ExamQuestionBookConfigBook book;

    public ExamQuestionBookConfig.ExamQuestionBookConfigBook getBook() {
        return book;
    }

    public static class ExamQuestionBookConfigBook implements Serializable {
        /**
         * Unnamed root; its children are the period nodes at the top of the tree.
         */
        private List<ExamQuestionBookConfig.ExamQuestionBookConfigPeriod> children;

        public List<ExamQuestionBookConfig.ExamQuestionBookConfigPeriod> getChildren() {
            return children;
        }
    }

    /**
     * Leaf level and the only one with an id, so a path from period through subject and press
     * version down to a grade ends at this id.
     */
    public static class ExamQuestionBookConfigGrade implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Top named level; its children are subjects, and ExamPaperConfig.ExamPaperConfigCategory
     * lists these same nodes.
     */
    public static class ExamQuestionBookConfigPeriod implements Serializable {
        private List<ExamQuestionBookConfig.ExamQuestionBookConfigSubject> children;
        private String name;

        public List<ExamQuestionBookConfig.ExamQuestionBookConfigSubject> getChildren() {
            return children;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Third level, below subject; its children are grade leaves.
     */
    public static class ExamQuestionBookConfigPressVersion implements Serializable {
        private List<ExamQuestionBookConfig.ExamQuestionBookConfigGrade> children;
        private String name;

        public List<ExamQuestionBookConfig.ExamQuestionBookConfigGrade> getChildren() {
            return children;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Second level, below period; its children are press version nodes.
     */
    public static class ExamQuestionBookConfigSubject implements Serializable {
        private List<ExamQuestionBookConfig.ExamQuestionBookConfigPressVersion> children;
        private String name;

        public List<ExamQuestionBookConfig.ExamQuestionBookConfigPressVersion> getChildren() {
            return children;
        }

        public String getName() {
            return name;
        }
    }
}
