package com.allalix.yxrequest.external.entity;

import java.io.Serializable;

public class ExternalLoginEntity implements Serializable {
    private String fdToken;
    private String studentId;
    private String userId;

    public String getFdToken() {
        return fdToken;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getUserId() {
        return userId;
    }
}
