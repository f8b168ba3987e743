package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PostPictureResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TodayPeriodInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PictureInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.UsedCoursewaresInfos
import io.reactivex.Flowable
import java.io.File

/**
 * 上课服务接口
 */
interface FudaoDataSource {

    /**
     * 提交评分
     */
    fun submitRating(
        classId: String,
        score: Float,
        advice: String
    ): Flowable<HfsResult<Any>>

    /**
     * 更新进度
     */
    fun updateProgress(
        classId: String,
        progress: Int
    ): Flowable<HfsResult<Any>>

    /**
     * 提交评分.
     */
    fun submitDetailedRating(
        classId: String,
        teacherId: Int,
        label: String,
        score: Float,
        advice: String
    ): Flowable<HfsResult<Any>>

    /**
     * 上传图片
     */
    fun uploadPicture(
        clsCode: String,
        request: PictureInfo
    ): Flowable<HfsResult<PostPictureResult>>

    /**
     * 上报使用过的课件.
     */
    fun reportUsedCoursewares(clsCode: String, report: UsedCoursewaresInfos): Flowable<HfsResult<Any>>

    /**
     * 上报选中的知识点或题ID
     */
    fun submitSelectedIds(
        classCode: String,
        itemId: List<Int>,
        itemType: String
    ): Flowable<HfsResult<Any>>


    /**
     * 更新状态.
     * @param classId
     * @param targetStatus
     */
    fun updateStatus(classId: String, targetStatus: Int): Flowable<HfsResult<Any>>

    /**
     * 获取今日课时信息
     */
    fun getTodayPeriodInfo(
        clsCode: String,
        bindTeacherId: Int
    ): Flowable<HfsResult<TodayPeriodInfo>>

    /**
     * 上传文件
     */
    fun uploadFile(uri: File): Flowable<String>
}
