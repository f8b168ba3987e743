/*
 * Holds one paper's group as a plain Serializable object with a paperId key and a group string,
 * both null until set; PaperGroupDbDao builds it through the two-argument constructor when it
 * reads a row.
 */
package com.allalix.haofenshu.greendao;

import java.io.Serializable;

/**
 * 试卷分组DB类
 */
public class PaperGroupDb implements Serializable{

    private String paperId;

    private String group;

    public PaperGroupDb() {
    }

    public PaperGroupDb(String paperId) {
        this.paperId = paperId;
    }

    public PaperGroupDb(String paperId, String group) {
        this.paperId = paperId;
        this.group = group;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
