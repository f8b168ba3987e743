package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * 题目难度 (HFSQuestion.difficulty): an Int whose values only lint checks.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class DiffcultDef
