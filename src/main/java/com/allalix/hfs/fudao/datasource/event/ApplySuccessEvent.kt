/*
 * Has no fields, and equality is by instance identity because it is not a data class.
 */
package com.allalix.hfs.fudao.datasource.event

class ApplySuccessEvent
