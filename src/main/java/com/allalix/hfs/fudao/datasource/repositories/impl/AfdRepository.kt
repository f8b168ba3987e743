/*
 * Loads course extension info for a session through two playback services. getCourseExtension
 * calls the v1 PlaybacksService and getCourseExtensionDetail calls the v2 PlaybackV2Service. Both
 * run the response through filterMap with its default arguments.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.channel.api.entities.CourseExtensionInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.PlaybacksService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v2.PlaybackV2Service
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.AfdDataSource
import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Either service can be passed in; otherwise each is resolved from Kodein when the repository is
 * built.
 */
class AfdRepository(
    private val fdSessionServiceV1: PlaybacksService = getLateInitKodein().direct.instance(),
    private val fdSessionServiceV2: PlaybackV2Service = getLateInitKodein().direct.instance()
) : AfdDataSource {
    override fun getCourseExtension(sessionId: String): Flowable<HfsResult<CourseExtensionInfo>> {
        return fdSessionServiceV1.getExtendInfo(sessionId).filterMap()
    }

    /**
     * Same endpoint name and result type as the v1 call, but routed to the v2 service.
     */
    override fun getCourseExtensionDetail(sessionId: String): Flowable<HfsResult<CourseExtensionInfo>> {
        return fdSessionServiceV2.getExtendInfo(sessionId).filterMap()
    }
}
