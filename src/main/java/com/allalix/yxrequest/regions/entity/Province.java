package com.allalix.yxrequest.regions.entity;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable {
    private List<Object> cities;
    private String name;

    public List<Object> getCities() {
        return cities;
    }

    public String getName() {
        return name;
    }
}
