package com.allalix.hfs.fudao.datasource.di

import org.kodein.di.LateInitKodein

/**
 * The process-wide container [lateInitKodein], in the call form some callers use.
 */
fun getLateInitKodein(): LateInitKodein = lateInitKodein

fun lateInitKodein(): LateInitKodein = lateInitKodein

/**
 * The same container under the other names callers import: as a value or a call.
 */
val appKodein: LateInitKodein get() = lateInitKodein

fun appKodein(): LateInitKodein = lateInitKodein

val kodeinConfig: LateInitKodein get() = lateInitKodein

val fudaoKodein: LateInitKodein get() = lateInitKodein

val kodein: LateInitKodein get() = lateInitKodein

fun kodein(): LateInitKodein = lateInitKodein

fun kodeinContainer(): LateInitKodein = lateInitKodein
