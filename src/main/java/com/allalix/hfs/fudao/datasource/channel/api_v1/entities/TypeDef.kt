package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * Lists the allowed values of a type-def annotation class (see [PlaybackTypeDef]).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.CLASS)
annotation class TypeDef(val stringValues: Array<String> = [], val intValues: IntArray = [])
