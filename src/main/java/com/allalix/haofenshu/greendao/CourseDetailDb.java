/*
 * Holds one row of the COURSE_DETAIL_DB table as a serializable object with one field per column.
 * CourseDetailDbDao fills it from a cursor, either through the 23-argument constructor or through
 * the setters, and reads it back through the getters when it binds insert or update statements.
 * Every field is a boxed or reference type, so a SQL NULL is kept as a Java null and is not turned
 * into zero or false. courseId is the primary key and must be set before the entity is saved.
 */
package com.allalix.haofenshu.greendao;

import java.io.Serializable;

/**
 * Entity mapped to table "COURSE_DETAIL_DB".
 */
public class CourseDetailDb implements Serializable {

    /** Not-null value. */
    private String courseId;
    private String name;
    private String grade;
    private String subject;
    private Integer studentNumber;
    private Integer studentCountLimit;
    private String cover;
    private String instruction;
    /**
     * Stored in a REAL column but read back with getFloat, so precision is limited to float on
     * each round trip; price, memberDiscount, promotionPrice and liveCourseMemberPrice all work
     * this way.
     */
    private Float price;
    private Float memberDiscount;
    private Float promotionPrice;
    private String targetPeople;
    private String target;
    private String description;
    private String attention;
    private String goodNo;
    private String teacher;
    /**
     * Stored unchanged as a 64-bit INTEGER column, as endTime and OffShelfCountDown are.
     */
    private Long startTime;
    private Long endTime;
    /**
     * The capital O is kept on purpose: the DAO property name and its local variables use the same
     * spelling, so renaming the field means renaming them as well.
     */
    private Long OffShelfCountDown;
    private Integer sessionCount;
    private Float liveCourseMemberPrice;
    /**
     * Stored as 1 or 0, with null kept as NULL, so three states survive a save and reload.
     */
    private Boolean isSignedUp;

    /**
     * Leaves every field null, including courseId, so the DAO's hasKey reports false until
     * setCourseId is called.
     */
    public CourseDetailDb() {
    }

    /**
     * Sets only the key; the other 22 fields stay null and are written as NULL columns if saved
     * like this.
     */
    public CourseDetailDb(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Parameter order matches column indexes 0 to 22 in the DAO, and readCourseDetail passes its
     * values by position, so swapping two parameters of the same type would silently swap data on
     * every load.
     */
    public CourseDetailDb(String courseId, String name, String grade, String subject, Integer studentNumber, Integer studentCountLimit, String cover, String instruction, Float price, Float memberDiscount, Float promotionPrice, String targetPeople, String target, String description, String attention, String goodNo, String teacher, Long startTime, Long endTime, Long OffShelfCountDown, Integer sessionCount, Float liveCourseMemberPrice, Boolean isSignedUp) {
        this.courseId = courseId;
        this.name = name;
        this.grade = grade;
        this.subject = subject;
        this.studentNumber = studentNumber;
        this.studentCountLimit = studentCountLimit;
        this.cover = cover;
        this.instruction = instruction;
        this.price = price;
        this.memberDiscount = memberDiscount;
        this.promotionPrice = promotionPrice;
        this.targetPeople = targetPeople;
        this.target = target;
        this.description = description;
        this.attention = attention;
        this.goodNo = goodNo;
        this.teacher = teacher;
        this.startTime = startTime;
        this.endTime = endTime;
        this.OffShelfCountDown = OffShelfCountDown;
        this.sessionCount = sessionCount;
        this.liveCourseMemberPrice = liveCourseMemberPrice;
        this.isSignedUp = isSignedUp;
    }

    /** Not-null value. */
    public String getCourseId() {
        return courseId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setCourseId(String courseId) {
        // The DAO takes this value as the row's identity, so changing it on a stored entity makes
        // a later save address a different row.
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Integer getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(Integer studentNumber) {
        this.studentNumber = studentNumber;
    }

    public Integer getStudentCountLimit() {
        return studentCountLimit;
    }

    public void setStudentCountLimit(Integer studentCountLimit) {
        this.studentCountLimit = studentCountLimit;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Float getMemberDiscount() {
        return memberDiscount;
    }

    public void setMemberDiscount(Float memberDiscount) {
        this.memberDiscount = memberDiscount;
    }

    public Float getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(Float promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getTargetPeople() {
        return targetPeople;
    }

    public void setTargetPeople(String targetPeople) {
        this.targetPeople = targetPeople;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getGoodNo() {
        return goodNo;
    }

    public void setGoodNo(String goodNo) {
        this.goodNo = goodNo;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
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

    public void setOffShelfCountDown(Long OffShelfCountDown) {
        this.OffShelfCountDown = OffShelfCountDown;
    }

    public Integer getSessionCount() {
        return sessionCount;
    }

    public void setSessionCount(Integer sessionCount) {
        this.sessionCount = sessionCount;
    }

    public Float getLiveCourseMemberPrice() {
        return liveCourseMemberPrice;
    }

    public void setLiveCourseMemberPrice(Float liveCourseMemberPrice) {
        this.liveCourseMemberPrice = liveCourseMemberPrice;
    }

    /**
     * Returns null when the column was NULL; unboxing that result straight into a boolean throws
     * NullPointerException.
     */
    public Boolean getIsSignedUp() {
        return isSignedUp;
    }

    public void setIsSignedUp(Boolean isSignedUp) {
        this.isSignedUp = isSignedUp;
    }

}
