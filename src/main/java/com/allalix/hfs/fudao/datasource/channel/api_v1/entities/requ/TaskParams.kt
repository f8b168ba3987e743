/*
 * Pairs an operation string with a TaskData payload; both are required and non-null.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class TaskParams(val operation:String,val data:TaskData):Serializable{
}
