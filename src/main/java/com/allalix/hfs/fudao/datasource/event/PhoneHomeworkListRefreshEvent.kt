/*
 * Carries a single Int index, and data class equality compares only it.
 */
package com.allalix.hfs.fudao.datasource.event

data class PhoneHomeworkListRefreshEvent(val index:Int)
