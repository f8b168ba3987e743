/*
 * Request body naming a VirtualGoodCode together with string keys. Its three filling constructors
 * set different subsets of fields and leave the rest null, and there are no setters.
 */
package com.allalix.yxrequest.creditmall.request;

import com.allalix.yxrequest.enums.VirtualGoodCode;
import java.io.Serializable;

public class ExchangeServiceReq implements Serializable {
    private String dataKey;
    private VirtualGoodCode goodCode;
    private String groupKey;
    private String identify;
    private String subjectKey;
    private String teacherKey;

    /**
     * Leaves every field null; with no setters, such an instance stays empty unless it is filled
     * by field access.
     */
    public ExchangeServiceReq() {
    }

    /**
     * Sets the group, teacher and subject keys; identify stays null.
     */
    public ExchangeServiceReq(VirtualGoodCode goodCode, String dataKey, String groupKey, String teacherKey, String subjectKey) {
        this.goodCode = goodCode;
        this.dataKey = dataKey;
        this.groupKey = groupKey;
        this.teacherKey = teacherKey;
        this.subjectKey = subjectKey;
    }

    /**
     * Sets identify instead of the group, teacher and subject keys, which all stay null.
     */
    public ExchangeServiceReq(VirtualGoodCode goodCode, String dataKey, String identify) {
        this.goodCode = goodCode;
        this.dataKey = dataKey;
        this.identify = identify;
    }

    /**
     * Same as the five-argument form except that subjectKey stays null.
     */
    public ExchangeServiceReq(VirtualGoodCode goodCode, String dataKey, String groupKey, String teacherKey) {
        this.goodCode = goodCode;
        this.dataKey = dataKey;
        this.groupKey = groupKey;
        this.teacherKey = teacherKey;
    }
}
