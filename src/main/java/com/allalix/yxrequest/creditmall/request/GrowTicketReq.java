/*
 * Request body for postGrowTicketService, carrying a code, a single target id and a list of target
 * ids.
 */
package com.allalix.yxrequest.creditmall.request;

import java.io.Serializable;
import java.util.List;

public class GrowTicketReq implements Serializable{

    private String code;
    private String targetId;
    private List<String> targetIds;

    /**
     * Stores the three values as given without copying the list, so later changes to the caller's
     * list show up in the request body.
     */
    public GrowTicketReq(String code, String targetId, List<String> targetIds) {
        this.code = code;
        this.targetId = targetId;
        this.targetIds = targetIds;
    }

    public String getCode() {
        return code;
    }

    public String getTargetId() {
        return targetId;
    }

    public List<String> getTargetIds() {
        return targetIds;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetIds(List<String> targetIds) {
        this.targetIds = targetIds;
    }
}
