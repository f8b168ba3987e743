package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * The share type of an [H5ShareData].
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class ParamsDef
