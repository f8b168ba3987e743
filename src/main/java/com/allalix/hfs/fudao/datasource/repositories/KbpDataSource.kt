/*
 * Declares a single query for weak knowledge points wrapped in HfsResult, and its type filter may
 * be null.
 */
package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.WeakKnowledgePoint
import io.reactivex.Flowable

interface KbpDataSource {
    fun getWeakKnowledgePoints(type: String?): Flowable<HfsResult<List<WeakKnowledgePoint>>>
}
