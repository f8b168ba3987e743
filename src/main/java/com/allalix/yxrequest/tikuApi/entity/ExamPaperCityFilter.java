package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class ExamPaperCityFilter implements Serializable {
    private ExamPaperCityFilter.Region region;

    public ExamPaperCityFilter.Region getRegion() {
        return region;
    }

    public static class Area implements Serializable {
    }

    public static class Region implements Serializable {
    }
}
