/*
 * Source-only marker annotation whose companion holds the homework status codes 1 and 2 as plain
 * Int constants.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class HomeworkStatusDef {
    companion object {
        const val UNFINISHED = 1//未完成
        const val FINISHED = 2//已完成
    }
}
