/*
 * Serializable holder for one phone string, empty by default.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PhoneData(val phone : String = "") : Serializable
