/*
 * Builds an error report that points at one resource by id and type and carries a Comment with a
 * message and the names of the fields it concerns; the class has setters only, so values can be
 * written through it but not read back.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class ErrorMessage implements Serializable {
    private ErrorMessage.Comment comment;
    /**
     * Primitive, so an id that was never set is 0, not null.
     */
    private long resourceId;
    private String resourceType;

    public void setComment(ErrorMessage.Comment comment) {
        this.comment = comment;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public static class Comment implements Serializable {
        private String errMsg;
        private List<String> fields;

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later changes to that list show
         * through here.
         */
        public void setFields(List<String> fields) {
            this.fields = fields;
        }
    }
}
