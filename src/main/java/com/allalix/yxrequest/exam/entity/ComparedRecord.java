package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;
import java.util.List;

public class ComparedRecord implements Serializable {
    private int left;
    private List<ComparedRecord.RecordBean> record;

    public int getLeft() {
        return left;
    }

    public List<ComparedRecord.RecordBean> getRecord() {
        return record;
    }

    public static class RecordBean implements Serializable {
    }
}
