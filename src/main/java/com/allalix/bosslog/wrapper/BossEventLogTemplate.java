/*
 * Per-event fields, each a string, that BossLogWrapper joins into an event record.
 */
package com.allalix.bosslog.wrapper;

public interface BossEventLogTemplate {

    String getTimestamp();

    String getLatitude();

    String getLongitude();

    String getNetworkType();

    String getOperatorName();
}
