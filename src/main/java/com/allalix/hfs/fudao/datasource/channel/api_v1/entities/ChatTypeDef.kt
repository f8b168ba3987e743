/*
 * Defines the integer chat-type codes 1 and 2 as compile-time constants, under an annotation kept
 * only in source.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class ChatTypeDef {
    companion object {
        const val MY_WRITE = 1 //我写
        const val ONE_TO_ONE = 2 //一对一
    }
}
