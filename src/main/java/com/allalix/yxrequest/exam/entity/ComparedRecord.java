/*
 * Holds a left count and a list of RecordBean entries, each with a string id, name and time.
 */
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
        private String id;
        private String name;
        /**
         * Time is stored as a string, so sorting records by it is lexical unless the format
         * happens to sort chronologically.
         */
        private String time;


        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }
    }
}
