package com.allalix.exam.associated.adapter;

/**
 * One page of the joint-exam score pager: a sentence, its value and unit, for an exam.
 */
public class AssociatedScore {

    private final String title;
    private final String value;
    private final String examId;
    private final String unit;

    public AssociatedScore(String title, String value, String examId, String unit) {
        this.title = title;
        this.value = value;
        this.examId = examId;
        this.unit = unit;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getExamId() {
        return examId;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * The value followed by its unit; a null value reads as empty.
     */
    public String getValueText() {
        return (value == null ? "" : value) + (unit == null ? "" : unit);
    }
}
