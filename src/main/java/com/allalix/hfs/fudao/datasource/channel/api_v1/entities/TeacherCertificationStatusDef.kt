package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * The teaching type (certification status) of a [TeacherInfo].
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class TeacherCertificationStatusDef
