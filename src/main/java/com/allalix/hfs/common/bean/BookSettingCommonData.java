/*
 * Carries a saved book selection as plain names for grade, book, period, press version and
 * subject. The setting fragment compares the period, press-version and grade names with loaded
 * config entries using TextUtils.equals to preselect rows, so a name that matches no entry makes
 * that level fall back to its first entry.
 */
package com.allalix.hfs.common.bean;

/**
 * 选书设置
 **/
public class BookSettingCommonData {
    private String gradeName;
    private String bookName;
    private String periodName;
    private String pressVersionName;
    private String subjectName;

    public String getGradeName() {
        return gradeName;
    }

    public String getBookName() {
        return bookName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public String getPressVersionName() {
        return pressVersionName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public void setPressVersionName(String pressVersionName) {
        this.pressVersionName = pressVersionName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
