package com.allalix.hfs.event;

/**
 * Posted when a field of the bound student changed; type names it ("gender", "grade").
 */
public class ReBindStudentInfoEvent {
    private final String type;

    public ReBindStudentInfoEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
