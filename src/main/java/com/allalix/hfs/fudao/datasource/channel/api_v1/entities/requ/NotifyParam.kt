/*
 * Serializable data class holding one required integer, notifyType, with generated equals and
 * copy.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class NotifyParam(val notifyType: Int) : Serializable
