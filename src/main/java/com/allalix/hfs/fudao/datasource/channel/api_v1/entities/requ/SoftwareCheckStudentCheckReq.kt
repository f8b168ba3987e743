/*
 * Pairs a staff id with a Long start time in one serializable value.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class SoftwareCheckStudentCheckReq(val staffId:String,val startTime:Long):Serializable{
}
