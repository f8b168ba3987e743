/*
 * Pairs an Int key with a Boolean value, and equality compares both.
 */
package com.allalix.hfs.fudao.datasource.event

data class EditEvent(val eventKey: Int, val eventValue: Boolean)
