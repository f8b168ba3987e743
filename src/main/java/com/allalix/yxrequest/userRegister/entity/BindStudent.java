package com.allalix.yxrequest.userRegister.entity;

import java.io.Serializable;

public class BindStudent implements Serializable {
    private String id;
    /** matched-students: the student's name and class, to tell the matches apart */
    private String name;
    private String className;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }
}
