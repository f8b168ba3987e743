/*
 * Wraps a single Int index, and two instances are equal when their indexes match.
 */
package com.allalix.hfs.fudao.datasource.event

import java.io.Serializable

data class CoursewareSendEvent(val index: Int) : Serializable
