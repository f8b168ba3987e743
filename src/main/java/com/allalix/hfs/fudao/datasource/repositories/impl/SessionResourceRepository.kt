/*
 * Sends a student's per-picture answers, ratings and image explanation time to
 * SessionResourceService, keyed by picId. Each method forwards to the matching patch call and
 * passes the reply through filterMap with the same mapper.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.hfs.fudao.datasource.channel.api_v1.SessionResourceService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ImageExplainTime
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.OptionsAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.RateResult
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.repositories.SessionResourceDataSource
import io.reactivex.Flowable

/**
 * description: 学习资源repository
 */
class SessionResourceRepository(private val sessionResourceService: SessionResourceService) : SessionResourceDataSource {
    /**
     * The mapper changes the result in place, replacing a null data with a bare Any() so
     * subscribers to this Flowable<HfsResult<Any>> get a non-null payload. The two methods below
     * use the same false flag and mapper.
     */
    override fun submitOptionsAnswer(picId: String, optionsAnswer: OptionsAnswer): Flowable<HfsResult<Any>> {
        return sessionResourceService.patchOptionsAnswer(picId, optionsAnswer)
                .filterMap(false, mapper = { it.data = it.data ?: Any() })
    }

    override fun submitRateResult(picId: String, rateResult: RateResult): Flowable<HfsResult<Any>> {
        return sessionResourceService.patchRateResult(picId, rateResult)
                .filterMap(false, mapper = { it.data = it.data ?: Any() })
    }

    override fun submitImageExplainTime(picId: String, imageTime: ImageExplainTime): Flowable<HfsResult<Any>> {
        return sessionResourceService.patchImageExplainTime(picId, imageTime)
                .filterMap(false, mapper = { it.data = it.data ?: Any() })
    }

}
