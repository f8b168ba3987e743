package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;
import java.util.List;

public class CrossInfo implements Serializable {
    private List<String> classNames;
    private List<CrossRecord> records;

    public List<String> getClassNames() {
        return classNames;
    }

    public List<CrossRecord> getRecords() {
        return records;
    }

    public static class CrossRecord implements Serializable {
    }
}
