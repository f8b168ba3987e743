/*
 * Holds one college as returned by the college endpoints, filled in by Gson from JSON. Most fields
 * map by their own names, but two take JSON keys that differ from their Java names.
 */
package com.allalix.yxrequest.college.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CollegeTargetInfo implements Serializable{
    private String collegeId;
    private String badge;
    private String name;
    /**
     * The JSON key "targetRankPercent" fills this field, and its value is kept as text, not a
     * number.
     */
    @SerializedName("targetRankPercent")
    private String percent;
    private boolean isTarget;

    /**
     * The JSON key "project" fills this list.
     */
    @SerializedName("project")
    private List<String> label;

    public String getBadge() {
        return badge;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public List<String> getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getPercent() {
        return percent;
    }

    public boolean isTarget() {
        return isTarget;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    /**
     * Unlike the other setters, this returns the same object, so calls can be chained.
     */
    public CollegeTargetInfo setTarget(boolean target) {
        isTarget = target;
        return this;
    }
}
