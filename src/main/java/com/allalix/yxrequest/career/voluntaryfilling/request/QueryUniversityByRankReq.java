package com.allalix.yxrequest.career.voluntaryfilling.request;

import java.io.Serializable;

/**
 * A query of universities by the student's rank: the admission year, the category (or, in a new
 * gaokao province, the subject combination), how far below the rank to look, and the rank.
 * The field names are a guess: no caller shows the server's body.
 */
public class QueryUniversityByRankReq implements Serializable {
    private final String year;
    private final String category;
    private final String subjects;
    private final String range;
    private final String rank;

    public QueryUniversityByRankReq(String year, String category, String subjects, String range, String rank) {
        this.year = year;
        this.category = category;
        this.subjects = subjects;
        this.range = range;
        this.rank = rank;
    }
}
