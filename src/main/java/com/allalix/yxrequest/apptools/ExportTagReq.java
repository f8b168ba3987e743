/*
 * Wraps a qid list as a serializable request body; the no-argument constructor leaves qid null.
 */
package com.allalix.yxrequest.apptools;

import java.io.Serializable;
import java.util.List;

public class ExportTagReq implements Serializable {
    private List<String> qid;

    public ExportTagReq() {
    }

    public ExportTagReq(List<String> qid) {
        this.qid = qid;
    }
}
