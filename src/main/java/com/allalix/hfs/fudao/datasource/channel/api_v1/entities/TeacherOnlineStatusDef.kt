/*
 * Keeps teacher online states as int constants. parser2TypeDef normalises raw numbers and parseMsg
 * turns a state into Chinese display text, and both treat 1 or any other unlisted value as
 * offline.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class TeacherOnlineStatusDef {
    companion object {
        const val OFFLINE = 0
        const val ONLINE_FREE = 2
        const val ONLINE_BUSY = 3

        /**
         * 将旧接口的在线状态转换为当前定义，未知值视为离线
         */
        fun parser2TypeDef(int: Int): Int {
            return when(int){
                0-> OFFLINE
                2->ONLINE_FREE
                // The literal 3 equals ONLINE_BUSY.
                3-> 3
                else-> OFFLINE
            }
        }

        fun parseMsg(@TeacherOnlineStatusDef onLineStatusDef: Int): String {
            return when (onLineStatusDef) {
                0 -> "离线"
                2 -> "在线"
                3 -> "正在辅导"
                else -> "离线"
            }
        }


    }
}
