/*
 * Supplies two fixed server addresses, one as the base URL and a separate one for reports.
 */
package com.allalix.bosslog.service;

import com.allalix.commonlog.upload.UrlConfig;

public class BossUrlConfig implements UrlConfig {

	@Override
	public String getBaseUrl() {
		return "https://testlog.logserver.example";
	}

	@Override
	public String getReportUrl() {
		return "https://log.logserver.example";
	}

}
