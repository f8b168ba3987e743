/*
 * A write-only serializable request: callers fill the top-level activity, partner and diversion
 * type, plus a nested Data of exam id, grade, phone, student name, subject and school name
 * strings. There are setters but no getters.
 */
package com.allalix.yxrequest.activities.request;

import java.io.Serializable;

public class FuDaoDataReq implements Serializable {
    /**
     * Typed Object, so any value can be set as the activity.
     */
    private Object activity;
    private FuDaoDataReq.Data data;
    private String partner;
    private String diversionType;

    public void setDiversionType(String diversionType) {
        this.diversionType = diversionType;
    }

    public void setActivity(Object activity) {
        this.activity = activity;
    }

    public void setData(FuDaoDataReq.Data data) {
        this.data = data;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    /**
     * Static, so a Data is built on its own and attached with setData; fields left unset stay
     * null.
     */
    public static class Data implements Serializable {
        private String examId;
        private String grade;
        private String phone;
        private String studentName;
        private String subject;
        private String schoolName;

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }
}
