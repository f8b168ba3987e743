/*
 * Level, value and frozen value of a class package period; level defaults to one.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

data class StandardClassPackagePeriod(val level: Int = 1, val value: Int = 0, val freezeValue: Int = 0)
