/*
 * Wraps a list of lesson ID strings with no default, so every caller must supply the list.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class LessonsParam(
        val lessonIds: List<String>
): Serializable
