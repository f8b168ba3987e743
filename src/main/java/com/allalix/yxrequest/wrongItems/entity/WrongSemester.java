package com.allalix.yxrequest.wrongItems.entity;

import java.io.Serializable;

public class WrongSemester implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
