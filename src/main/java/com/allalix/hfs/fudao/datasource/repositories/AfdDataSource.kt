package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.hfs.fudao.datasource.channel.api.entities.CourseExtensionInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import io.reactivex.Flowable

/**
 * AFD 数据源接口
 */
interface AfdDataSource {

    /**
     * 获取课程扩展信息
     */
    fun getCourseExtension(courseId: String): Flowable<HfsResult<CourseExtensionInfo>>

    /**
     * 获取课程扩展详情
     */
    fun getCourseExtensionDetail(extensionId: String): Flowable<HfsResult<CourseExtensionInfo>>
}
