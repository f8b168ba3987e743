package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * How a [TeacherInfo] is bound to the student (boundRelationship).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class TeacherBondRelationship
