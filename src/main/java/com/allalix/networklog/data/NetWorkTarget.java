/*
 * Serializable set of capture settings; UploadTask.checkUploadLimit reads countLimit from it
 * through NetWorkLog.getTarget().
 */
package com.allalix.networklog.data;

import java.io.Serializable;
import java.util.List;

/**
 * 抓取条件
 */

public class NetWorkTarget implements Serializable{
    private boolean on; // 是否开启抓取
    private long timeLimit;
    /**
     * UploadTask treats this as the number of uploads allowed per calendar day; zero or negative,
     * or no target at all, means 100.
     */
    private int countLimit; // 抓取上限
    private List<Integer> filterCode;// 过滤返回code
    private List<Integer> filterStatusCode;

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public long getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(long timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getCountLimit() {
        return countLimit;
    }

    public void setCountLimit(int countLimit) {
        this.countLimit = countLimit;
    }

    public List<Integer> getFilterCode() {
        return filterCode;
    }

    public void setFilterCode(List<Integer> filterCode) {
        this.filterCode = filterCode;
    }

    public List<Integer> getFilterStatusCode() {
        return filterStatusCode;
    }

    public void setFilterStatusCode(List<Integer> filterStatusCode) {
        this.filterStatusCode = filterStatusCode;
    }
}
