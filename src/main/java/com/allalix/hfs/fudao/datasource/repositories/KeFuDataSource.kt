/*
 * Declares the submission of a KefuOrder for a student on a channel, and the reply comes as a
 * KeFuResult rather than an HfsResult wrapper.
 */
package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KeFuResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.KefuOrder
import io.reactivex.Flowable

interface KeFuDataSource {
    fun submitKefuOrder(channel: String,studentId: String,order: KefuOrder): Flowable<KeFuResult>
}
