package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * A row of `live_courses_table` in the student database (columns as in StudentDataBase_Impl).
 */
@Entity(tableName = "live_courses_table")
public class LiveCoursesDb implements Serializable {

    private Long id;
    private String courseId;
    private String name;
    private Long startTime;
    private Long endTime;
    private Long lastModifyTime;
    private Long offShelfCountDown;
    private Integer sessionCount;
    private String grade;
    private String subject;
    private String teacherInfo;
    private String teacherInfos;
    private Float price;
    private Float promotionPrice;
    private Float liveCourseMemberPrice;
    private Float memberDiscount;
    private Integer studentNumber;
    private Integer studentNumberLimit;
    private Boolean signedUp;
    private Integer type;
    private Integer tabCode;
    private Float commonDiscount;

    public LiveCoursesDb() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Long getOffShelfCountDown() {
        return offShelfCountDown;
    }

    public void setOffShelfCountDown(Long offShelfCountDown) {
        this.offShelfCountDown = offShelfCountDown;
    }

    public Integer getSessionCount() {
        return sessionCount;
    }

    public void setSessionCount(Integer sessionCount) {
        this.sessionCount = sessionCount;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(String teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public String getTeacherInfos() {
        return teacherInfos;
    }

    public void setTeacherInfos(String teacherInfos) {
        this.teacherInfos = teacherInfos;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Float getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(Float promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public Float getLiveCourseMemberPrice() {
        return liveCourseMemberPrice;
    }

    public void setLiveCourseMemberPrice(Float liveCourseMemberPrice) {
        this.liveCourseMemberPrice = liveCourseMemberPrice;
    }

    public Float getMemberDiscount() {
        return memberDiscount;
    }

    public void setMemberDiscount(Float memberDiscount) {
        this.memberDiscount = memberDiscount;
    }

    public Integer getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(Integer studentNumber) {
        this.studentNumber = studentNumber;
    }

    public Integer getStudentNumberLimit() {
        return studentNumberLimit;
    }

    public void setStudentNumberLimit(Integer studentNumberLimit) {
        this.studentNumberLimit = studentNumberLimit;
    }

    public Boolean isSignedUp() {
        return signedUp;
    }

    public void setSignedUp(Boolean signedUp) {
        this.signedUp = signedUp;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getTabCode() {
        return tabCode;
    }

    public void setTabCode(Integer tabCode) {
        this.tabCode = tabCode;
    }

    public Float getCommonDiscount() {
        return commonDiscount;
    }

    public void setCommonDiscount(Float commonDiscount) {
        this.commonDiscount = commonDiscount;
    }
}
