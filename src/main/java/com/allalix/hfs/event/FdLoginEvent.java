package com.allalix.hfs.event;

/**
 * Posted by the WeChat sign-in answer for the tutoring sign-in; code is WeChat's authorisation code.
 */
public class FdLoginEvent {
    private final String code;

    public FdLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
