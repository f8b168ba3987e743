/*
 * Lists four analysis choices, each with a fixed title and two audience texts. No serialized names
 * are declared, so when ExamService sends one as a query value, Retrofit's default conversion uses
 * toString, which is the constant name.
 */
package com.allalix.yxrequest.v3.enums;

/**
 * 非会员成绩分析可选的分析项。option 是选项标题, student / parent 是学生端和家长端的说明文字。
 */
public enum NotMemberAnalysisSelection {
    BEST_SUBJECT_EXCELLENT_LEVEL("优势学科有多优秀", "看看我的优势学科到底有多优秀", "看看孩子的优势学科到底有多优秀"),
    WROST_SUBJECT_BAD_LEVEL("弱势学科有多薄弱", "看看我的弱势学科差在哪里", "看看孩子的弱势学科差在哪里"),
    BEST_SIBJECT_SHINING_POINT("优势学科的亮点", "找出我优势学科中的亮点", "找出孩子优势学科中的亮点"),
    WROST_SUBJECT_BAD_POINT("弱势学科的失分点", "找出我弱势学科中的失分点", "找出孩子弱势学科中的失分点");

    private final String option;
    private final String student;
    private final String parent;

    /**
     * Argument order is option, student, parent; swapping the last two would show the parent text
     * to students.
     */
    NotMemberAnalysisSelection(String option, String student, String parent) {
        this.option = option;
        this.student = student;
        this.parent = parent;
    }

    public String getOption() {
        return option;
    }

    public String getStudent() {
        return student;
    }

    public String getParent() {
        return parent;
    }
}
