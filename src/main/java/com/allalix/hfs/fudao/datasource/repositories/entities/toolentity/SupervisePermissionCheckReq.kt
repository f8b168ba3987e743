/*
 * Serializable request holding one timetable ID, which callers must supply.
 */
package com.allalix.hfs.fudao.datasource.repositories.entities.toolentity

import java.io.Serializable

data class SupervisePermissionCheckReq(
        val timetableId: String
) : Serializable {
    //timetableId  课表Id
}
