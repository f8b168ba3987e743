/*
 * Read-only student entry with an id, a name and an alreadyPk flag; the flag stays false unless it
 * is filled.
 */
package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;

public class ClassStudent implements Serializable {
    private String name;

    private boolean alreadyPk;
    private String id;

    public String getId() {
        return id;
    }

    public boolean isAlreadyPk() {
        return alreadyPk;
    }

    public String getName() {
        return name;
    }
}
