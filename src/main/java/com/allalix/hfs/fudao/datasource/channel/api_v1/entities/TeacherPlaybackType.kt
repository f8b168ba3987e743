/*
 * Each option carries its Chinese display label in typeStr.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

//回放讲解中老师筛选项
enum class TeacherPlaybackType(val typeStr: String) {
    ALL("全部"), //全部
    FORMAL("正式"),
    FREE("试听"),
    NOT_BOUND("答疑"),
}
