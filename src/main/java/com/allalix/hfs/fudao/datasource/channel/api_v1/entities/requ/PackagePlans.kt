/*
 * Serializable wrapper around one required list of plan id strings, with no defaults.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class PackagePlans(val studentPackagePlanIds: List<String>) : Serializable
