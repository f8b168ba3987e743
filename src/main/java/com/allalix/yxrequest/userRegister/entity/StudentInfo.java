package com.allalix.yxrequest.userRegister.entity;

import java.io.Serializable;

public class StudentInfo implements Serializable {
    private boolean userFlag;

    public boolean isUserFlag() {
        return userFlag;
    }
}
