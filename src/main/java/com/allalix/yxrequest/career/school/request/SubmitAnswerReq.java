/*
 * Body for SchoolService.submit and unLimitSubmit: paperId, the answers as a String-to-String map,
 * a long duration, and a toolsId that only the four-argument constructor sets.
 */
package com.allalix.yxrequest.career.school.request;

import java.io.Serializable;
import java.util.HashMap;

public class SubmitAnswerReq implements Serializable {
    /**
     * The constructors store the caller's map itself, so later changes to that map show up in this
     * request.
     */
    private HashMap<String,String> answer;
    private long duration;
    private String paperId;
    private String toolsId;

    public SubmitAnswerReq() {
    }

    public SubmitAnswerReq(String paperId, HashMap<String,String> answer, long duration, String toolsId) {
        this.paperId = paperId;
        this.answer = answer;
        this.duration = duration;
        this.toolsId = toolsId;
    }

    /**
     * This form leaves toolsId null, giving the same values as a SubmitAnswer4ElectiveReq.
     */
    public SubmitAnswerReq(String paperId, HashMap<String,String> answer, long duration) {
        this.paperId = paperId;
        this.answer = answer;
        this.duration = duration;
    }
}
