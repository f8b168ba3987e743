package com.allalix.hfs.fudao.datasource.di

import org.kodein.di.LateInitKodein

/**
 * The process-wide container [lateInitKodein], in the call form some callers use.
 */
fun getLateInitKodein(): LateInitKodein = lateInitKodein

fun lateInitKodein(): LateInitKodein = lateInitKodein
