/*
 * Holds a session id that has a default when omitted but can still be set to null.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class TaskData(val sessionId:String? = ""):Serializable{
}
