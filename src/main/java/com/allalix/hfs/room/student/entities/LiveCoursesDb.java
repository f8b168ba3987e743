/*
 * Room entity for live_courses_table, holding one live course's listing data: ids, schedule times,
 * price and discount figures, enrollment counts, and teacher text. It carries no logic. Every
 * field is boxed or a string, so any of them can be null. The all-fields constructor leaves four
 * fields unset, and callers must fill those through setters.
 */
package com.allalix.hfs.room.student.entities;

import android.arch.persistence.room.Entity;

import java.io.Serializable;

/**
 * tableName fixes the SQLite table name Room uses for this class, independent of the class name.
 */
@Entity(tableName = "live_courses_table")
public class LiveCoursesDb implements Serializable{
    /**
     * lastModifyTime, teacherInfos, tabCode and commonDiscount are not parameters of the long
     * constructor; they are only ever set through their setters.
     */
    private Long lastModifyTime;
    /**
     * This is a separate field from teacherInfo further down, with its own accessors; writing one
     * does not change the other.
     */
    private String teacherInfos;
    private Integer tabCode;
    private Float commonDiscount;
    private Long id;
    private String courseId;
    private String name;//课程名字
    private Long startTime;//课程开课时间
    private Long endTime;//课程结课时间
    /**
     * The field name starts with a capital letter; outside code reaches it through
     * getOffShelfCountDown and setOffShelfCountDown.
     */
    private Long OffShelfCountDown;//倒数时间
    private Integer sessionCount;//课程节数
    private String grade;//年级
    private String subject;//科目
    private String teacherInfo;//老师信息
    private Float price;//价格
    private Float promotionPrice;//促销价格
    private Float memberDiscount;//会员折扣
    private Float liveCourseMemberPrice;//到手会员价格
    private Integer studentNumber;//报名人数
    private Integer studentNumberLimit;//报名人数上限
    private Boolean isSignedUp;//是否已报名
    private Integer type;//类型

    public LiveCoursesDb() {
    }

    /**
     * Id-only constructor; all other fields remain null.
     */
    public LiveCoursesDb(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional in declaration order from id to type. Several neighbours share a
     * type: startTime, endTime and offShelfCountDown are all Long, and price through
     * liveCourseMemberPrice are all Float. A swapped argument therefore compiles without any
     * error.
     */
    public LiveCoursesDb(Long id, String courseId, String name, Long startTime, Long endTime, Long offShelfCountDown, Integer sessionCount, String grade, String subject, String teacherInfo, Float price, Float promotionPrice, Float memberDiscount, Float liveCourseMemberPrice, Integer studentNumber, Integer studentNumberLimit, Boolean isSignedUp, Integer type) {
        this.id = id;
        this.courseId = courseId;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        // No this is needed because OffShelfCountDown and the parameter offShelfCountDown are
        // different identifiers in Java.
        OffShelfCountDown = offShelfCountDown;
        this.sessionCount = sessionCount;
        this.grade = grade;
        this.subject = subject;
        this.teacherInfo = teacherInfo;
        this.price = price;
        this.promotionPrice = promotionPrice;
        this.memberDiscount = memberDiscount;
        this.liveCourseMemberPrice = liveCourseMemberPrice;
        this.studentNumber = studentNumber;
        this.studentNumberLimit = studentNumberLimit;
        this.isSignedUp = isSignedUp;
        this.type = type;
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

    public Long getOffShelfCountDown() {
        return OffShelfCountDown;
    }

    public void setOffShelfCountDown(Long offShelfCountDown) {
        OffShelfCountDown = offShelfCountDown;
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

    public Float getMemberDiscount() {
        return memberDiscount;
    }

    public void setMemberDiscount(Float memberDiscount) {
        this.memberDiscount = memberDiscount;
    }

    public Float getLiveCourseMemberPrice() {
        return liveCourseMemberPrice;
    }

    public void setLiveCourseMemberPrice(Float liveCourseMemberPrice) {
        this.liveCourseMemberPrice = liveCourseMemberPrice;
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

    /**
     * Returns the boxed flag, which is null until set; using it directly in a condition unboxes it
     * and throws NullPointerException when it is null.
     */
    public Boolean isSignedUp() {
        return isSignedUp;
    }

    public void setSignedUp(Boolean isSignedUp) {
        this.isSignedUp = isSignedUp;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Stays null unless setLastModifyTime is called, since no constructor assigns it.
     */
    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getTeacherInfos() {
        return teacherInfos;
    }

    public void setTeacherInfos(String teacherInfos) {
        this.teacherInfos = teacherInfos;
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
