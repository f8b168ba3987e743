package com.allalix.hfs.fudao.datasource.channel.api.entities

import java.io.Serializable

/**
 * 提交学生反馈结果
 **/
data class CommitStuComment(val commentres: Int) : Serializable
