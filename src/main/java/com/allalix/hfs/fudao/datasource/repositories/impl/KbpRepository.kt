/*
 * Fetches the student's weak knowledge points for one subject from KbpService.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.hfs.fudao.datasource.channel.api_v1.KbpService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.WeakKnowledgePoint
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.WeakKnowledgeParam
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.repositories.KbpDataSource
import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Weak knowledge points of the student, per subject.
 */
class KbpRepository(private val kbpService: KbpService = lateInitKodein.direct.instance()) : KbpDataSource {

    /**
     * The type is sent as the request's subject. A null data list is replaced with an empty one,
     * so subscribers can iterate it without a null check.
     */
    override fun getWeakKnowledgePoints(type: String?): Flowable<HfsResult<List<WeakKnowledgePoint>>> =
            kbpService.getWeakKnowledgePoints(WeakKnowledgeParam(subject = type))
                    .filterMap(false) { it.data = it.data ?: emptyList() }
}
