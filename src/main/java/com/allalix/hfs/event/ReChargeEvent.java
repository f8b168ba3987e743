package com.allalix.hfs.event;

/**
 * Posted after a payment or recharge; type names what was bought ("vip", "live", "column", ...).
 */
public class ReChargeEvent {
    public String type;

    public ReChargeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
