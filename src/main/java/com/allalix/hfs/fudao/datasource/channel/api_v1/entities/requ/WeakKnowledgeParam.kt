/*
 * Both fields are nullable and default to null, so an empty instance is valid.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class WeakKnowledgeParam(
        val shareUserInfoId: String? = null,
        val subject: String? = null) : Serializable
