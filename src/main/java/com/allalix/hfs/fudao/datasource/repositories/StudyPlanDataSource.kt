/*
 * Declares the study-plan calls, each returning an RxJava Flowable of HfsResult that callers
 * subscribe to and then unwrap. Plans are listed by optional filters, and the detail, goal and
 * literacy lookups are keyed by plan ids, passed either in a StudyPlanIds object or as a single
 * String.
 */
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
     * Each filter is nullable, so a caller may leave stage, mode or subject unset.
     */
    fun getStudyPlans(stageId: String?, modeId: String?, subjectId: String?): Flowable<HfsResult<List<StudyPlan>>>

    /**
     * The list inside HfsResult is itself nullable, so callers must handle null apart from an
     * empty list.
     */
    fun getPlanDetails(studyPlanIds: StudyPlanIds): Flowable<HfsResult<List<PlanDetail>?>>

    fun getLearningGoalDetail(studyPlanIds: StudyPlanIds): Flowable<HfsResult<LearningGoalDetail>>

    fun getLiteracyImproveDetail(studyPlanId: String): Flowable<HfsResult<LiteracyImproveDetail>>

    fun getLiteracyDetail(studyPlanId: String): Flowable<HfsResult<LiteracyDetail>>

    /**
     * Returns a two-level map: each String key maps to a map whose values are lists of Strings.
     */
    fun getPlanTree(): Flowable<HfsResult<Map<String, Map<String, List<String>>>>>

    /**
     * Items are MultiItemEntity values from BaseRecyclerViewAdapterHelper, so one list can mix
     * item types for a multi-type adapter.
     */
    fun getPackagePlanItems(studyPlanIds: PackagePlans): Flowable<HfsResult<List<MultiItemEntity>>>
}
