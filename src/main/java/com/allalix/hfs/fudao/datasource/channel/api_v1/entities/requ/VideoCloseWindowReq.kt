/*
 * Serializable request that carries a single required teacher id.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class VideoCloseWindowReq(val teacherId: String) : Serializable
