/*
 * Defines integer codes for a card's source as companion constants, under an annotation that is
 * kept only in source.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class CardSourceDef {
    companion object {
        const val KB = 1//知识库卡片
        const val CUSTOM_UPLOAD_CARD = 2//定制卡片上传卡片
    }
}
