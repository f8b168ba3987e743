/*
 * Shared container; KodeinConfig.addConfig supplies its base Kodein later.
 */
package com.allalix.hfs.fudao.datasource.di

import org.kodein.di.LateInitKodein

val lateInitKodein = LateInitKodein()
