package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

/**
 * The student's invitation code and the short message to share it with.
 */
data class InvitationCodeData(val code: String = "", val shortMsg: String = "") : Serializable
