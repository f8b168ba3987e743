package com.allalix.network;

/**
 * Sees every YxHttpResult answer together with the URL it came from (for codes that mean the
 * session or the app version is no longer valid).
 */
public interface OnAccessibleCheckListener {
    AccessibleCheckResult onCheck(String requestUrl, YxHttpResult<Object> result);
}
