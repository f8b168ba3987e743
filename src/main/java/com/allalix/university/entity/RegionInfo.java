package com.allalix.university.entity;

import java.io.Serializable;

/**
 * One choice of the university type (or region) filter: a code sent to the server and the name shown.
 * The "no limit" choice has code "-1".
 */
public class RegionInfo implements Serializable {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
