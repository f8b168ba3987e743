/*
 * Holds an exam's name, its ExamMode and a brief entry for each paper, as getExamBrief returns
 * them.
 */
package com.allalix.yxrequest.v3.exam.entity;

import com.allalix.yxrequest.v3.enums.ExamMode;
import java.io.Serializable;
import java.util.List;

public class ExamBrief implements Serializable {
    private String name;

    /**
     * Under Gson, stays null when the sent mode number matches no ExamMode constant.
     */
    private ExamMode mode;
    private List<PaperBrief> papers;

    public ExamMode getMode() {
        return mode;
    }

    public List<PaperBrief> getPapers() {
        return papers;
    }

    public String getName() {
        return name;
    }
}
