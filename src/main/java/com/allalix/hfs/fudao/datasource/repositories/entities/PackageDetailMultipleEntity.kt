package com.allalix.hfs.fudao.datasource.repositories.entities

import java.io.Serializable

/**
 * 告知：标题，如“当前阶段：一轮”
 * 套餐信息：套餐的头部信息，包含价格、课程结束倒计时等内容
 * 章节标题： 第几轮课程 包括课程等内容
 * 老师信息
 * 有用反馈：基于子集第几讲记录的这几个还是可以获得反馈
 * 学情分析：基于子集第几讲记录的这几个还是可以获得反馈
 * 课时记录：按照不同课程的不同课时进行区分
 */
data class PackageDetailMultipleEntity(
        val type: PackageDetailItemType,
        val typeEntity: Any? = null
): Serializable
