package com.allalix.career.cwb

import com.allalix.network.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.career.cwb.CwbService
import com.allalix.yxrequest.career.cwb.LevelOptions
import com.allalix.yxrequest.career.cwb.QueryOptions
import io.reactivex.Flowable

/** The requests of the CWB query, each on io with its answer on the main thread. */
class CwbTask {
    private val service = ServiceCreator.createService(CwbService::class.java)

    fun getLevelOptions(): Flowable<YxHttpResult<LevelOptions>> =
            service.levelOptions.compose(YxSchedulers.defaultSchedulers())

    fun getQueryOptions(category: String): Flowable<YxHttpResult<QueryOptions>> =
            service.getQueryOptions(category).compose(YxSchedulers.defaultSchedulers())
}
