/*
 * Serializable marker whose no-argument instance reports isEmpty as true.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class BigEvent(
        val isEmpty: Boolean = true
): Serializable
