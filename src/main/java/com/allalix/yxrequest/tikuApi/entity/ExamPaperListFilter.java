/*
 * Describes paper filter options: one period, a list of year strings, and grade entries that each
 * list the type strings valid for that grade.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class ExamPaperListFilter implements Serializable {
    private List<ExamPaperListFilter.GradeFilter> grades;
    private String period;
    /**
     * Years are held as strings, so sorting them naturally gives text order, not numeric order.
     */
    private List<String> year;

    public List<ExamPaperListFilter.GradeFilter> getGrades() {
        return grades;
    }

    public String getPeriod() {
        return period;
    }

    public List<String> getYear() {
        return year;
    }

    /**
     * One grade label together with the type values offered under it.
     */
    public static class GradeFilter implements Serializable {
        private String grade;
        private List<String> type;

        public String getGrade() {
            return grade;
        }

        public List<String> getType() {
            return type;
        }
    }
}
