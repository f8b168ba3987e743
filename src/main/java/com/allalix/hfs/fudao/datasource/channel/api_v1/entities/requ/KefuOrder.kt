package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/**
 * A customer-service work order (complaint) sent to the service desk.
 */
data class KefuOrder(
        val _id: String = "",
        val customer: String = "",
        val createUser: String = "",
        val flow: String = "",
        val step: String = "",
        val fields: List<Field> = emptyList(),
        val title: String = "",
        val master: String = "",
        val priority: String = "1",
        val businessType: String = "",
        val number: String = ""
) : Serializable
