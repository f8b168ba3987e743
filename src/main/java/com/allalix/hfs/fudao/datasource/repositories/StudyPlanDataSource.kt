package com.allalix.hfs.fudao.datasource.repositories

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LearningGoalDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LiteracyDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LiteracyImproveDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlanDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudyPlan
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PackagePlans
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.StudyPlanIds

import io.reactivex.Flowable

/**
 *
 * des: 学习计划
 */
interface StudyPlanDataSource {
    /**
     * type, startDate and endDate are all nullable, so implementations must accept calls that
     * leave any of them out.
     */
    fun getStudyPlans(type: String?, startDate: String?, endDate: String?): Flowable<HfsResult<List<StudyPlan>>>

    fun getStudyPlanDetail(payload: StudyPlanIds): Flowable<HfsResult<List<PlanDetail>>>

    fun getStudyPlanGoalDetail(payload: StudyPlanIds): Flowable<HfsResult<LearningGoalDetail>>

    fun getStudyPlanImprovementDetail(payload: String): Flowable<HfsResult<LiteracyImproveDetail>>

    fun getStudyPlanLiteracyDetail(payload: String): Flowable<HfsResult<LiteracyDetail>>

    /**
     * Two nested levels of string keys, with a mutable list of strings at the innermost level.
     */
    fun getStudyPlanListData(): Flowable<HfsResult<MutableMap<String, MutableMap<String, MutableList<String>>>>>

    /**
     * Items are MultiItemEntity so one adapter list can hold rows of several item types.
     */
    fun getStudyPlanPackagePlan(payload: PackagePlans): Flowable<HfsResult<MutableList<MultiItemEntity>>>
}
