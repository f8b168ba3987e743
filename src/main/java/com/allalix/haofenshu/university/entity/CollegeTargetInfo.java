/*
 * Gson-mapped, serializable data for one college in a target list: name, badge image, label
 * strings, id, rank percent and whether it is a target.
 */
package com.allalix.haofenshu.university.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CollegeTargetInfo implements Serializable {
    private boolean isTarget;//是否为目标院校
    private String name;
    private String badge;//logo
    /**
     * Filled from the JSON key project.
     */
    @SerializedName(value = "project")
    private List<String> label;
    private String collegeId;
    /**
     * Filled from the JSON key targetRankPercent and kept as text, not as a number.
     */
    @SerializedName(value = "targetRankPercent")
    private String percent;

    public boolean isTarget() {
        return isTarget;
    }

    /**
     * Unlike the other setters it returns this, so calls can be chained.
     */
    public CollegeTargetInfo setTarget(boolean target) {
        isTarget = target;
        return this;
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getBadge() {
        return badge;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public List<String> getLabel() {
        return label;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
