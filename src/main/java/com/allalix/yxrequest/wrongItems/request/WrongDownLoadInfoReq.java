package com.allalix.yxrequest.wrongItems.request;

import java.io.Serializable;

public class WrongDownLoadInfoReq implements Serializable {
    private String examId;

    public WrongDownLoadInfoReq() {
    }

    public WrongDownLoadInfoReq(String examId) {
        this.examId = examId;
    }
}
