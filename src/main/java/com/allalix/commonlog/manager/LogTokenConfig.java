package com.allalix.commonlog.manager;

/**
 * The token a log's uploads send in their "Token" header.
 */
public class LogTokenConfig {
    private final String token;

    public LogTokenConfig(String token) {
        this.token = token == null ? "" : token;
    }

    public String getToken() {
        return token;
    }
}
