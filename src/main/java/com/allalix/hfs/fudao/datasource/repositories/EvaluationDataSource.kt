package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.base.Pagination
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomePageHomework
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StageEvaluation
import io.reactivex.Flowable

/**
 * 评估数据源接口
 */
interface EvaluationDataSource {

    /**
     * 获取阶段评估列表.
     */
    fun getStageEvaluations(pageSize: Int): Pagination<StageEvaluation>

    /**
     * 获取拥有课程阶段列表.
     */
    fun getEvaluationIds(): Flowable<HfsResult<List<Int>>>

    /**
     * 获取阶段作业列表信息.
     */
    fun getHomePageHomework(stage: Int): Flowable<HfsResult<HomePageHomework>>

}
