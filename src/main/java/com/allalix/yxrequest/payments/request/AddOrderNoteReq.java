/*
 * Set-only request body with extra, grade, name, phone and subject strings. It has no getters, so
 * its values are read only when it is serialized. VoSendPayReq.setNote accepts any Object, this
 * type included.
 */
package com.allalix.yxrequest.payments.request;

import java.io.Serializable;

public class AddOrderNoteReq implements Serializable {
    private String extra;
    private String grade;
    private String name;
    private String phone;
    private String subject;

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
