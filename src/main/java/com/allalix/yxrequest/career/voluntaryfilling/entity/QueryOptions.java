package com.allalix.yxrequest.career.voluntaryfilling.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The options of a volunteer-filling query (VoluntaryFillingService.getQueryOptions): the categories
 * of each admission year, the student's gaokao year, whether the province runs the new gaokao
 * (xgkState 1) and then the subject combinations to choose from.
 */
public class QueryOptions implements Serializable {
    private int gkYear;
    private int xgkState;
    private LinkedHashMap<String, ArrayList<Option>> options;
    private ArrayList<Subjects> subjects;

    public int getGkYear() {
        return gkYear;
    }

    public int getXgkState() {
        return xgkState;
    }

    public LinkedHashMap<String, ArrayList<Option>> getOptions() {
        return options;
    }

    public ArrayList<Subjects> getSubjects() {
        return subjects;
    }
}
