package com.allalix.yxrequest.wrongItems.request;

import java.io.Serializable;

public class NoteReq implements Serializable {
    private String examId;
    private String text;

    public NoteReq() {
    }

    public NoteReq(String text, String examId) {
        this.text = text;
        this.examId = examId;
    }
}
