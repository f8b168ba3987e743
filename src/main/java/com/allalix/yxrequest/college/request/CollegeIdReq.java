/*
 * Request body carrying one college id; the no-argument constructor leaves collegeId null.
 */
package com.allalix.yxrequest.college.request;

import java.io.Serializable;

public class CollegeIdReq implements Serializable {
    private String collegeId;

    public CollegeIdReq() {
    }

    public CollegeIdReq(String collegeId) {
        this.collegeId = collegeId;
    }
}
