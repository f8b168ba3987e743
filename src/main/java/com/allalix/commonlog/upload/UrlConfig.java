/*
 * Contract for supplying a base URL and a report URL as strings.
 */
package com.allalix.commonlog.upload;

public interface UrlConfig {

    String getBaseUrl();

    String getReportUrl();

}
