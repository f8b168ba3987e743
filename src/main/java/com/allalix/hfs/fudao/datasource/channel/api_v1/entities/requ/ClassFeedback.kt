/*
 * Wraps one required integer feedback value in a serializable data class.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class ClassFeedback(
        val feedback: Int
): Serializable
