/*
 * Request body of filter values for a university search: location, year, subjects, school
 * attributes, score and rank bounds, and paging. The full constructor sets every field. Afterwards
 * only major, pageNum, province, subjects and year can be read or changed, so one instance can be
 * reused with pageNum moved from 1 to 2 while the other filters stay as first built.
 */
package com.allalix.yxrequest.career.elective.request;

import java.io.Serializable;

public class SearchUniversityReq implements Serializable {
    private String batch;
    private String city;
    private String firstSubject;
    private String major;
    /**
     * Score and rank bounds are held as String, so no numeric check is done on them here.
     */
    private String maxRank;
    private String maxScore;
    private String minRank;
    private String minScore;
    /**
     * pageNum, pageSize and year are int and are 0 under the no-argument constructor, while every
     * String field starts null.
     */
    private int pageNum;
    private int pageSize;
    private String province;
    private String schoolLevel;
    private String schoolName;
    private String schoolNature;
    private String schoolType;
    private String secondSubject;
    private String subjects;
    private int year;

    public SearchUniversityReq() {
    }

    /**
     * The parameter order differs from the field order: province and year come first and pageSize
     * precedes pageNum, so (..., 20, 1) means pageSize 20 and pageNum 1, and swapping the two
     * still compiles.
     */
    public SearchUniversityReq(String province, int year, String subjects, String major, String schoolName, String schoolLevel, String schoolType, String schoolNature, String city, String batch, String firstSubject, String secondSubject, String minScore, String maxScore, String minRank, String maxRank, int pageSize, int pageNum) {
        this.province = province;
        this.year = year;
        this.subjects = subjects;
        this.major = major;
        this.schoolName = schoolName;
        this.schoolLevel = schoolLevel;
        this.schoolType = schoolType;
        this.schoolNature = schoolNature;
        this.city = city;
        this.batch = batch;
        this.firstSubject = firstSubject;
        this.secondSubject = secondSubject;
        this.minScore = minScore;
        this.maxScore = maxScore;
        this.minRank = minRank;
        this.maxRank = maxRank;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    public String getMajor() {
        return major;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getProvince() {
        return province;
    }

    public String getSubjects() {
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

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
