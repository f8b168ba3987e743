package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.base.Pagination
import com.allalix.hfs.fudao.datasource.channel.api.entities.Subject
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GradeConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherInfo
import io.reactivex.Flowable

/**
 * 咨询/问答（Ask）数据源接口
 */
interface AskDataSource {

    /**
     * 获取老师列表.
     */
    fun getTeacherList(
        gradeConfigId: Int,
        subjectId: Subject,
        page: Int
    ): Pagination<TeacherInfo>

    /**
     * 根据关键词搜索老师
     */
    fun getTeacherListByKeyword(filter: String): Pagination<TeacherInfo>

    /**
     *  获取年纪配置
     */
    fun getGradeConfigs(): Flowable<HfsResult<List<GradeConfig>>>

    /**
     * 获取所有年纪配置
     */
    fun getAllGradeConfigs(): Flowable<HfsResult<List<GradeConfig>>>

}
