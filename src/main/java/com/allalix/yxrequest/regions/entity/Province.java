package com.allalix.yxrequest.regions.entity;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable {
    private List<Object> cities;
    private int name;

    public List<Object> getCities() {
        return cities;
    }

    public int getName() {
        return name;
    }
}
