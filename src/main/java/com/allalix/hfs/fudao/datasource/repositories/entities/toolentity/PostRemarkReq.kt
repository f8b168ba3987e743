/*
 * Carries an observer remark for a timetable, with the remark defaulting to empty.
 */
package com.allalix.hfs.fudao.datasource.repositories.entities.toolentity

import java.io.Serializable

data class PostRemarkReq(
    val timetableId: String,
    val observerRemark : String = ""
) : Serializable
