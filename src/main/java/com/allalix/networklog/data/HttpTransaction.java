/*
 * Holds one captured HTTP call (start time, status, duration, URL and body) as FileUtils.loadLogs
 * reads it with Gson from each line of a log file, field names matching the JSON keys.
 */
package com.allalix.networklog.data;

/**
 * Data class representing a HTTP transaction.
 */
public class HttpTransaction {

    private long timestamp;
    /**
     * Boxed, so a line with no status code leaves it null rather than zero.
     */
    private Integer statusCode;
    private long duration;
    private String url;
    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
