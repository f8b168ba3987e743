/*
 * Holds a paper's knowledges value as a single string keyed by paperId, and neither parses nor
 * checks it; PaperKnowledgeDbDao builds it through the two-argument constructor and fills it
 * through the setters.
 */
package com.allalix.haofenshu.greendao;

import java.io.Serializable;

public class PaperKnowledgeDb implements Serializable{
    private String paperId;
    private String knowledges;

    public PaperKnowledgeDb() {
    }

    public PaperKnowledgeDb(String paperId) {
        this.paperId = paperId;
    }

    public PaperKnowledgeDb(String paperId, String knowledges) {
        this.paperId = paperId;
        this.knowledges = knowledges;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getKnowledges() {
        return knowledges;
    }

    public void setKnowledges(String knowledges) {
        this.knowledges = knowledges;
    }
}
