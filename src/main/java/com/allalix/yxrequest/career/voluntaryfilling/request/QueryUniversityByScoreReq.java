package com.allalix.yxrequest.career.voluntaryfilling.request;

import java.io.Serializable;

/**
 * A query of universities by the student's score: the admission year, the category (or, in a new
 * gaokao province, the subject combination), how far below the score to look, and the score.
 * The field names are a guess: no caller shows the server's body.
 */
public class QueryUniversityByScoreReq implements Serializable {
    private final String year;
    private final String category;
    private final String subjects;
    private final String range;
    private final String score;

    public QueryUniversityByScoreReq(String year, String category, String subjects, String range, String score) {
        this.year = year;
        this.category = category;
        this.subjects = subjects;
        this.range = range;
        this.score = score;
    }
}
