package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * A grade code of [GradeDef] (1-3 school stages, 14.. single grades).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class GradeInt
