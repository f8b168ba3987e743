/*
 * Carries no data, so only its class tells receivers anything.
 */
package com.allalix.hfs.fudao.datasource.event

class PeriodRefreshEvent
