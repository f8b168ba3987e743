package com.allalix.fudao.widget

import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherOnlineStatusDef

/** The dot beside a teacher's name for a [TeacherOnlineStatusDef] status: free, busy or offline. */
fun pickStatusIcon(@TeacherOnlineStatusDef status: Int): Int = when (status) {
    TeacherOnlineStatusDef.ONLINE_FREE -> R.drawable.fd_lessons_status_free
    TeacherOnlineStatusDef.ONLINE_BUSY -> R.drawable.fd_lessons_status_busy
    else -> R.drawable.fd_lessons_status_offline
}
