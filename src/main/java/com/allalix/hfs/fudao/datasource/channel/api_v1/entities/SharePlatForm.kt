package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * The platforms an [H5ShareData] may be shared to.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class SharePlatForm
