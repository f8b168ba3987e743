/*
 * Immutable name-value pair for one header of a logged HTTP transaction; both values are fixed at
 * construction and may be null.
 */
package com.allalix.networklog.data;

import java.io.Serializable;

/**
 * One header line of a logged HTTP transaction.
 */
public class HttpHeader implements Serializable {
    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
