/*
 * Marks values that hold a question-detail text color, using the constants below; the annotation
 * is kept only in source, so compiled code sees plain Int values.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 题目详情 文本颜色
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class DetailTextColorDef {
    companion object {
        const val BLACK = 0
        const val RED = 1
        const val GREEN = 2
    }
}
