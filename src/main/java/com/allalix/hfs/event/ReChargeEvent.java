/*
 * Carries a recharge type string as a serializable event. The five constants list the type values
 * the code defines, but the constructor accepts any string, including null, and the public type
 * field can be changed afterwards.
 */
package com.allalix.hfs.event;

import java.io.Serializable;

public class ReChargeEvent implements Serializable {
    public static final String RECHARGE_VIP = "vip";
    public static final String RECHARGE_XUEBI = "xuebi";
    public static final String RECHARGE_COACH = "coach";
    public static final String RECHARGE_SUBJECT= "subject";
    public static final String RECHARGE_LIVE = "live";

    public String type;

    public ReChargeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
