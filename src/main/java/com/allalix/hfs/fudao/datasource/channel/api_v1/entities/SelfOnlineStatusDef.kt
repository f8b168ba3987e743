/*
 * Limits an annotated Int to the seven status codes listed in IntDef; lint checks it only at
 * source level, since retention is SOURCE.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.IntDef

/**
 *description
 *在线状态
 */
@IntDef(
    SelfOnlineStatusDef.INVISIBLE,
    SelfOnlineStatusDef.ONLINE,
    SelfOnlineStatusDef.ON_CLASS,
    SelfOnlineStatusDef.ONLY_FREE_STUDENT,
    SelfOnlineStatusDef.ONLY_MY_STUDENT,
    SelfOnlineStatusDef.INVISIBLE_FOR_MY_STUDENT,
    SelfOnlineStatusDef.ONLY_VIP
)
@Retention(AnnotationRetention.SOURCE)
annotation class SelfOnlineStatusDef {
    companion object {
        /**
         * Codes are not contiguous: they run from 0 to 8 but skip 1 and 4, so lint flags those two
         * values.
         */
        const val INVISIBLE = 0
        const val ONLINE = 2
        const val ON_CLASS = 3
        const val ONLY_FREE_STUDENT = 5
        const val ONLY_MY_STUDENT = 6
        const val ONLY_VIP = 7
        const val INVISIBLE_FOR_MY_STUDENT = 8
    }
}
