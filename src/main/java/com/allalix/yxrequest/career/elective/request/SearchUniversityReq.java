package com.allalix.yxrequest.career.elective.request;

import java.io.Serializable;
import java.util.List;

public class SearchUniversityReq implements Serializable {
    private String major;
    private int pageNum;
    private String province;
    private List<Object> subjects;
    private int year;

    public String getMajor() {
        return major;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getProvince() {
        return province;
    }

    public List<Object> getSubjects() {
        return subjects;
    }

    public int getYear() {
        return year;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSubjects(List<Object> subjects) {
        this.subjects = subjects;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
