/*
 * Maps the numeric codes the server sends for gender, grade and study level to display text, and
 * maps each grade to the school stage the knowledge base files it under. Each enum stores its code
 * and texts in constructor order. The static lookups scan values() for a matching code. An unknown
 * grade code falls back to OTHER; study levels have no fallback constant.
 */
package com.allalix.yxrequest.student;

import java.io.Serializable;

/**
 * The student's profile values: gender, grade and study level, each with the code the server uses.
 */
public class Student implements Serializable {

    /**
     * Codes 1 and 2. No lookup from a code exists for gender, so callers compare getValue()
     * themselves.
     */
    public enum Gender {
        BOY(1, "男"), GIRL(2, "女");

        private final int value;
        /**
         * This field hides Enum.name() only by name: getName() returns the Chinese text, while
         * name() still returns the constant name, such as BOY.
         */
        private final String name;

        Gender(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Grades, with the grade name the knowledge base files them under.
     */
    public enum Grade {
        /**
         * Codes 1 to 5 are not used. For example, getGradeName(3) finds no match in of(), lands on
         * OTHER and returns 其他.
         */
        XIAOXUE(6, "小学", "小学"),
        CHUYI(7, "初一", "初中"),
        CHUER(8, "初二", "初中"),
        CHUSAN(9, "初三", "初中"),
        GAOYI(10, "高一", "高中"),
        /**
         * Years two and three are split into 文 and 理 with separate codes (11/12 and 13/14), but
         * all four share the stage 高中.
         */
        GAOER_WEN(11, "高二(文)", "高中"),
        GAOER_LI(12, "高二(理)", "高中"),
        GAOSAN_WEN(13, "高三(文)", "高中"),
        GAOSAN_LI(14, "高三(理)", "高中"),
        /**
         * OTHER carries code 0 and is the fallback of of(). Because its stage is 初中,
         * getKnowledgeGrade of any unknown code returns 初中, not an empty string.
         */
        OTHER(0, "其他", "初中");

        private final int value;
        private final String name;
        private final String knowledgeGrade;

        Grade(int value, String name, String knowledgeGrade) {
            this.value = value;
            this.name = name;
            this.knowledgeGrade = knowledgeGrade;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        /**
         * An unknown code gives OTHER's name.
         */
        public static String getGradeName(int value) {
            return of(value).name;
        }

        /**
         * The stage (小学/初中/高中) of the grade, as the knowledge base names it.
         */
        public static String getKnowledgeGrade(int value) {
            return of(value).knowledgeGrade;
        }

        /**
         * A linear scan; values() returns a fresh array on each call. Codes are distinct, so the
         * first match is the only one.
         */
        private static Grade of(int value) {
            for (Grade grade : values()) {
                if (grade.value == value) {
                    return grade;
                }
            }
            return OTHER;
        }
    }

    public enum StudyLevel {
        XUEBA(1, "学霸", "成绩稳居年级前列"),
        YOUXIU(2, "优秀", "成绩在年级中上游"),
        ZHONGDENG(3, "中等", "成绩在年级中游"),
        DAITIGAO(4, "待提高", "成绩在年级中下游"),
        JICHUBORUO(5, "基础薄弱", "基础知识掌握不牢");

        private final int value;
        private final String name;
        private final String description;

        StudyLevel(int value, String name, String description) {
            this.value = value;
            this.name = name;
            this.description = description;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Empty for an unknown level.
         */
        public static String getStudyLevelName(int value) {
            // Same scan as the grade lookup but with no fallback. For example,
            // getStudyLevelName(3) returns 中等, and getStudyLevelName(9) returns an empty string,
            // never null.
            for (StudyLevel level : values()) {
                if (level.value == value) {
                    return level.name;
                }
            }
            return "";
        }

        /**
         * Empty for an unknown level.
         */
        public static String getStudyLevelDes(int value) {
            for (StudyLevel level : values()) {
                if (level.value == value) {
                    return level.description;
                }
            }
            return "";
        }
    }
}
