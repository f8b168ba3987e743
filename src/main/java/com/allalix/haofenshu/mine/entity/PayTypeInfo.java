package com.allalix.haofenshu.mine.entity;

/**
 * One row of the pay-type list (PayTypeActivity): the channel id, its name and icon.
 */
public class PayTypeInfo {
    private int id;
    private String name;
    private int resId;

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

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
