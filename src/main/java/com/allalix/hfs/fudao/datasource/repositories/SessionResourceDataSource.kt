/*
 * Declares three submissions about session resources: each sends an id with a typed request body
 * and receives an HfsResult whose payload is typed Any.
 */
package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ImageExplainTime
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.OptionsAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.RateResult
import io.reactivex.Flowable

interface SessionResourceDataSource {
    fun submitImageExplainTime(resId: String, imageExplainTime: ImageExplainTime): Flowable<HfsResult<Any>>
    fun submitOptionsAnswer(id: String, answer: OptionsAnswer): Flowable<HfsResult<Any>>
    fun submitRateResult(resId: String, rate: RateResult): Flowable<HfsResult<Any>>
}
