/*
 * Serializable page of resource items; total is set separately and is not checked against the list
 * size.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class NewResources(
        val total: Int,
        val resources: List<NewResourceItem>
) : Serializable
