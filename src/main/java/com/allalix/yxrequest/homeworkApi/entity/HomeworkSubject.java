/*
 * A subject name with a flag, exist, that stays false unless set from outside.
 */
package com.allalix.yxrequest.homeworkApi.entity;

import java.io.Serializable;

public class HomeworkSubject implements Serializable {
    private boolean exist;
    private String name;

    public String getName() {
        return name;
    }

    public boolean isExist() {
        return exist;
    }
}
