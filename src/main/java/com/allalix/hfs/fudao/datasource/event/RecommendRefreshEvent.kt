/*
 * Has no fields and is not a data class, so instances are equal only by identity.
 */
package com.allalix.hfs.fudao.datasource.event

class RecommendRefreshEvent
