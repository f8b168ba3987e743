/*
 * What getBookResource returns for a knowledge version: a boxed id, a trace list and a book whose
 * children are the top-level EnglishFollowReadBookChildren nodes. trace is the only field with a
 * setter.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

public class EnglishFollowReadBookResource implements Serializable {
    private EnglishFollowReadBookResource.EnglishFollowReadBook book;
    /**
     * A boxed Long, so a missing id decodes as null, not 0.
     */
    private Long id;
    private List<String> trace;

    public EnglishFollowReadBookResource.EnglishFollowReadBook getBook() {
        return book;
    }

    public Long getId() {
        return id;
    }

    public List<String> getTrace() {
        return trace;
    }

    public void setTrace(List<String> trace) {
        this.trace = trace;
    }

    public static class EnglishFollowReadBook implements Serializable {
        private List<EnglishFollowReadBookChildren> children;

        public List<EnglishFollowReadBookChildren> getChildren() {
            return children;
        }
    }
}
