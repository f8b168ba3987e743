/*
 * Pairs a saying with its author; both fields are required and cannot be null.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class Says(val say: String, val author: String) : Serializable
