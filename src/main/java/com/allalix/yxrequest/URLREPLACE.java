package com.allalix.yxrequest;

/**
 * Path rewrites of ServiceCreator.replaceUrl: a request of a family whose path still holds url is
 * sent to the family's own gateway path replaceUrl.
 */
public enum URLREPLACE {
    EXAM("/v3/exam/", "/exam-api/v3/exam/"),
    WRONG_ITEM("/v2/wrong-items/", "/wrong-item-api/v2/wrong-items/"),
    MESSAGE("/v2/messages/", "/message-api/v2/messages/"),
    MENTORINGS("/v2/mentorings/", "/mentoring-api/v2/mentorings/"),
    EXAMV2("/v2/exam/", "/exam-api/v2/exam/");

    private final String url;
    private final String replaceUrl;

    URLREPLACE(String url, String replaceUrl) {
        this.url = url;
        this.replaceUrl = replaceUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getReplaceUrl() {
        return replaceUrl;
    }
}
