/*
 * Defines the Int codes that tag a question detail's kind. The annotation is kept only in source.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class QuestionDetailTypeDef {
    companion object {
        const val KNOWLEDGE = 1
        const val EXAMPLE = 2
        const val PRACTICE = 3
    }
}
