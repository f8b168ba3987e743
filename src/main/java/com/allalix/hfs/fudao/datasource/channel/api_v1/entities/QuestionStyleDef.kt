/*
 * Holds the integer codes for question styles: single choice is 1, multiple choice 2 and
 * subjective 3.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * With SOURCE retention the annotation itself is dropped when compiled.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class QuestionStyleDef {
    companion object {
        const val SINGLE_CHOICE = 1
        const val MULTI_CHOICE = 2
        const val SUBJECTIVE = 3
    }
}
