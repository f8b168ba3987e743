/*
 * Model of one CpResults entry: an id and a nested Result with paper type, id, creation time and
 * name, all read-only through getters.
 */
package com.allalix.yxrequest.career.elective.entity;

import java.io.Serializable;

/** One career assessment the user took: its report id and the paper's result. */
public class CpResult implements Serializable {
    private String id;
    private Result result;

    public String getId() {
        return id;
    }

    public Result getResult() {
        return result;
    }

    /**
     * paper_type, paper_id and create_time are boxed Long, so a missing value stays null instead
     * of 0, and unboxing such a null into a long throws NullPointerException.
     */
    public static class Result implements Serializable {
        private Long paper_type;
        private Long paper_id;
        private Long create_time;
        private String paper_name;

        public Long getPaper_type() {
            return paper_type;
        }

        public Long getPaper_id() {
            return paper_id;
        }

        public Long getCreate_time() {
            return create_time;
        }

        public String getPaper_name() {
            return paper_name;
        }
    }
}
