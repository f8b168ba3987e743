package com.allalix.yxrequest.career.elective.entity;

import java.io.Serializable;
import java.util.List;

public class CpResults implements Serializable {
    /** The user's career assessments, newest first as the server sends them. */
    private List<CpResult> result;

    public List<CpResult> getResult() {
        return result;
    }
}
