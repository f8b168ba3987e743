package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

/*
 *  id   String        课件id
 *  type  Int          课件类型
 *  name  String       课件名称
 *  resourceUrl String 地址
 */
data class UsedCoursewaresInfo(val id: String = "", val type: Int = 2, val name: String = "", val resourceUrl: String = "") : Serializable
