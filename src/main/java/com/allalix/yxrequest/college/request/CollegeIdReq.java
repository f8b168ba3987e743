package com.allalix.yxrequest.college.request;

import java.io.Serializable;

public class CollegeIdReq implements Serializable {

    public CollegeIdReq() {
    }

    public CollegeIdReq(String arg0) {
    }
}
