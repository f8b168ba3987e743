package com.allalix.fudao.fortest

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.QuickConnectTeacherInfo

/**
 * Debug builds only: the teachers of the lessons this client joined, one per teacher id, kept for
 * quick connecting to their accounts while testing.
 */
class QuickConnectAccountHelper private constructor() {
    private val teachers = LinkedHashMap<String, QuickConnectTeacherInfo>()

    fun addTeacherInfo(info: QuickConnectTeacherInfo) {
        teachers[info.id] = info
    }

    companion object {
        val instance by lazy { QuickConnectAccountHelper() }
    }
}
