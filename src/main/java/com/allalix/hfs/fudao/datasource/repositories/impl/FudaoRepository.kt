/*
 * Implements FudaoDataSource by handing every call to one of two injected collaborators, and it
 * holds no other state. Calls that carry a sid go to PlaybacksService, and file upload goes to
 * KSCloudDataSource. Where the service expects a request object, this class builds it from plain
 * arguments. Most service results then pass through filterMap before they reach the caller.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.hfs.fudao.datasource.channel.api_v1.PlaybacksService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PostPictureResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TodayPeriodInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ClassFeedback
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ErrorReport
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PayBean
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PictureInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PlaybackCommentParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.UsedCoursewaresInfos
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.repositories.FudaoDataSource
import com.allalix.hfs.fudao.datasource.repositories.KSCloudDataSource
import io.reactivex.Flowable
import java.io.File

/**
 * Both dependencies come from the caller, and this class neither creates nor closes them.
 */
class FudaoRepository(
        private val playbacksService: PlaybacksService,
        private val ksCloudDataSource: KSCloudDataSource) : FudaoDataSource {

    /**
     * Unlike most methods here, this returns the service's result directly, without filterMap.
     */
    override fun uploadPicture(sid: String, pictureInfo: PictureInfo): Flowable<HfsResult<PostPictureResult>> =
            playbacksService.postUsedPicture(sid, pictureInfo)

    /**
     * Passes false and an empty block to filterMap. Every other sid-based method except
     * uploadPicture follows the same pattern.
     */
    override fun reportUsedCoursewares(sid: String, usedCoursewaresInfos: UsedCoursewaresInfos): Flowable<HfsResult<Any>> =
            filterMap(playbacksService.postUsedCoursewares(sid, usedCoursewaresInfos), false) { }

    /**
     * Packs the point ids and the description into one ErrorReport body. An empty list is
     * forwarded as it is.
     */
    override fun submitSelectedIds(sid: String, errReportPoints: List<Int>, errReportDescription: String): Flowable<HfsResult<Any>> =
            filterMap(playbacksService.postErrorReport(sid, ErrorReport(errReportPoints, errReportDescription)), false) { }

    /**
     * Sends consumerId to the service's payoff call, wrapped in a PayBean body.
     */
    override fun updateProgress(sid: String, consumerId: Int): Flowable<HfsResult<Any>> =
            filterMap(playbacksService.postPayoff(sid, PayBean(consumerId)), false) { }

    /**
     * Sends signInCode to the service's feedback call, wrapped in a ClassFeedback body.
     */
    override fun updateStatus(sid: String, signInCode: Int): Flowable<HfsResult<Any>> =
            filterMap(playbacksService.postFeedback(sid, ClassFeedback(signInCode)), false) { }

    // Only the last two fields (the teacher's rating) are filled in
    override fun submitRating(sid: String, teacherGuidance: Float, comment: String): Flowable<HfsResult<Any>> =
            filterMap(playbacksService.postPlaybackComment(sid, PlaybackCommentParam(null, null, null, null, teacherGuidance, comment)), false) { }

    // Only the first four fields (the student's rating) are filled in
    override fun submitDetailedRating(sid: String, judgementType: Int, teacherId: String, score: Float, comment: String): Flowable<HfsResult<Any>> =
            filterMap(playbacksService.postPlaybackComment(sid, PlaybackCommentParam(judgementType, teacherId, score, comment)), false) { }

    /**
     * Returns the URL string from KSCloudDataSource instead of an HfsResult, and needs no sid.
     */
    override fun uploadFile(file: File): Flowable<String> =
            ksCloudDataSource.uploadFileAndGetUrl(file)

    /**
     * This service call is keyed by studentUsername and type instead of a sid.
     */
    override fun getTodayPeriodInfo(studentUsername: String, type: Int): Flowable<HfsResult<TodayPeriodInfo>> =
            filterMap(playbacksService.getTodayPeriods(studentUsername, type), false) { }
}
