/*
 * Describes a related lesson by id, name, preformatted teacher name, start time and type, which
 * defaults to 2 when absent.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class RelLesson(val id: String = "", //课程id
                     val name: String = "", //课程名称
                     val teacherFamilyName: String = "", //拼接好的老师姓名
                     val startTime: Long = 0,
                     val type: Int = 2) : Serializable
