package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/**
 * One field of a customer-service work order: its name, type ("multi" = multi-line text) and value.
 */
data class Field(val name: String, val type: String, val value: String) : Serializable
