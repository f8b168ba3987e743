/*
 * Holds one paper's beatTrends string keyed by paperId, with nothing beyond field access.
 * PaperBeatTrendDbDao stores paperId as the table's text primary key and beatTrends as a nullable
 * text column.
 */
package com.allalix.haofenshu.greendao;

import java.io.Serializable;

public class PaperBeatTrendDb implements Serializable {
    private String paperId;

    private String beatTrends;

    public PaperBeatTrendDb() {
    }

    public PaperBeatTrendDb(String paperId) {
        this.paperId = paperId;
    }

    public PaperBeatTrendDb(String paperId, String beatTrends) {
        this.paperId = paperId;
        this.beatTrends = beatTrends;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getBeatTrends() {
        return beatTrends;
    }

    public void setBeatTrends(String beatTrends) {
        this.beatTrends = beatTrends;
    }
}
