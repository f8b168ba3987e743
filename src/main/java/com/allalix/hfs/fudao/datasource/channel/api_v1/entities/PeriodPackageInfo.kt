/*
 * A serializable package summary holding id, name, price and period.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PeriodPackageInfo(val id: String, val name: String, val price: Int, val period: Int) :
    Serializable
