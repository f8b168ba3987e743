package com.allalix.haofenshu.mine.entity;

import java.io.Serializable;

/**
 * An option with a numeric id and a display name (e.g. the gender choices of ChangeGenderActivity:
 * id 1 and 2 with their labels).
 */
public class IdNameInfo implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
