/*
 * Pairs a class name with an int rank. By extending HttpResult it also carries the fields
 * HttpResult declares, so one object serves as both response and value.
 */
package com.allalix.haofenshu.score.entity;

import com.allalix.haofenshu.common.HttpResult;

import java.io.Serializable;

public class OtherClassRankInfo extends HttpResult implements Serializable {
    private String className;                 //班级名称
    private int rank;                      //排名

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
