package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class ChangeBindStudentIdReq implements Serializable {

    public ChangeBindStudentIdReq() {
    }

    public ChangeBindStudentIdReq(String arg0, String arg1, String arg2) {
    }
}
