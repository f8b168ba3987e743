/*
 * Wraps a mutable list of used courseware entries as serializable request data.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class UsedCoursewaresInfos(val coursewaresInfo: MutableList<UsedCoursewaresInfo>) : Serializable
