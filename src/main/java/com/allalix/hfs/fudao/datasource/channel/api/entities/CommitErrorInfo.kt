/*
 * Pairs a numeric result code with its message.
 */
package com.allalix.hfs.fudao.datasource.channel.api.entities

import java.io.Serializable

data class CommitErrorInfo(val res: Int, val msg: String) : Serializable
