/*
 * Read-only result of an integer code and a message string; neither has a setter.
 */
package com.allalix.yxrequest.online.entity;

import java.io.Serializable;

public class YueJuanHttpResult implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
