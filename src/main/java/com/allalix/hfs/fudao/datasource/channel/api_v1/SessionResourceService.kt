package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.ImageExplainTime
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.OptionsAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.RateResult
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.Path

/**
 * What a student does with a picture shown in class: the option answered, the rating given and
 * how long the teacher explained it.
 */
@BaseUrl("https://api.example/v1/session-resources/")
interface SessionResourceService {

    @PATCH("{picId}/options-answer")
    fun patchOptionsAnswer(@Path("picId") picId: String, @Body optionsAnswer: OptionsAnswer): Flowable<HfsResult<Any>>

    @PATCH("{picId}/rate-result")
    fun patchRateResult(@Path("picId") picId: String, @Body rateResult: RateResult): Flowable<HfsResult<Any>>

    @PATCH("{picId}/explain-time")
    fun patchImageExplainTime(@Path("picId") picId: String, @Body imageTime: ImageExplainTime): Flowable<HfsResult<Any>>
}
