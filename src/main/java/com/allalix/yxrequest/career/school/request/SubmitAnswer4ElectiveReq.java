/*
 * Body of the elective overload of SchoolService.submit: paperId, the answers as a
 * String-to-String HashMap, and a long duration. Unlike SubmitAnswerReq, it has no toolsId field.
 */
package com.allalix.yxrequest.career.school.request;

import java.io.Serializable;
import java.util.HashMap;

public class SubmitAnswer4ElectiveReq implements Serializable {
    private HashMap<String,String> answer;
    private long duration;
    private String paperId;

    public SubmitAnswer4ElectiveReq() {
    }

    public SubmitAnswer4ElectiveReq(String paperId, HashMap<String,String> answer, long duration) {
        this.paperId = paperId;
        this.answer = answer;
        this.duration = duration;
    }
}
