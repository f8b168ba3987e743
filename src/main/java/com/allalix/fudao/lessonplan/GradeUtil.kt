/*
 * Turns a numeric grade into its display message through FdGradeDef.
 */
package com.allalix.fudao.lessonplan

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FdGradeDef

object GradeUtil {
    fun getGradeMessage(grade: Int): String {
        return FdGradeDef.parseMsg(grade)
    }
}
