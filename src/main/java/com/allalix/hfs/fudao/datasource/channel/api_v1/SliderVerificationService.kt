package com.allalix.hfs.fudao.datasource.channel.api_v1

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SliderVerificationBean
import com.allalix.network.BaseUrl
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The slider puzzle shown before a verification code is sent.
 */
@BaseUrl("https://tutoring-backend.example/v1/slider-verification/")
interface SliderVerificationService {

    /**
     * @param value the moment the puzzle is asked for (ms), so each answer is a fresh puzzle
     */
    @GET("puzzle")
    fun getSliderVerification(@Query("t") value: Long): Flowable<HfsResult<SliderVerificationBean>>
}
