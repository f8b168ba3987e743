/*
 * Returns fixed base and report URLs for the log uploader; neither can change at runtime.
 */
package com.allalix.fudaolog.service;

import com.allalix.commonlog.upload.UrlConfig;

public class RtUrlConfig implements UrlConfig {

    @Override
    public String getBaseUrl() {
        return "https://test-rt-log.example";
    }

    @Override
    public String getReportUrl() {
        return "https://rt-log.example";
    }
}
