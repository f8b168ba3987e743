/*
 * Nests the region tree as provinces holding cities holding counties, each with a name. Every
 * level is read-only and returns its child list by reference, so a null list at any level means
 * that level was never filled.
 */
package com.allalix.yxrequest.regions.entity;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable {
    private List<Province.City> cities;
    private String name;

    public List<Province.City> getCities() {
        return cities;
    }

    public String getName() {
        return name;
    }

    public static class City implements Serializable {
        private List<Province.County> counties;
        private String name;

        public List<Province.County> getCounties() {
            return counties;
        }

        public String getName() {
            return name;
        }
    }

    /** A county (district) of a city. */
    public static class County implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
