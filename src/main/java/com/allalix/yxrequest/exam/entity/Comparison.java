/*
 * Wraps a single result string, exposed read-only with no setter.
 */
package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;

public class Comparison implements Serializable {
    private String result;


    public String getResult() {
        return result;
    }
}
