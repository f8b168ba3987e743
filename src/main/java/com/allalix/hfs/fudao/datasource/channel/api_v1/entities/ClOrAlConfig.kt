/*
 * Holds a single Int setting, after, which defaults to 120 when no value is given.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class ClOrAlConfig(val after: Int = 120) : Serializable
