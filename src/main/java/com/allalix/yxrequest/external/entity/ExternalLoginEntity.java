package com.allalix.yxrequest.external.entity;

import java.io.Serializable;

public class ExternalLoginEntity implements Serializable {
    private String fdToken;
    private String studentId;
    private String userId;
    private String token;

    public String getFdToken() {
        return fdToken;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getUserId() {
        return userId;
    }

    /** The partner session when the student is not known yet (userId empty): a phone must be bound with it. */
    public String getToken() {
        return token;
    }
}
