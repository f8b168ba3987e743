package com.allalix.yxrequest.userRegister.request;

import java.io.Serializable;

public class VirtualBindStudentIdReq implements Serializable {

    public VirtualBindStudentIdReq() {
    }

    public VirtualBindStudentIdReq(String arg0, String arg1, String arg2, int arg3) {
    }
}
