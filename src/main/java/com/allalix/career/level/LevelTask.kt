/*
 * Wraps the level network service. Each method passes its arguments straight to the service and
 * applies the shared default schedulers to the returned Flowable.
 */
package com.allalix.career.level

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.career.level.LevelOptions
import com.allalix.yxrequest.career.level.LevelQueryResult
import com.allalix.yxrequest.career.level.LevelService
import io.reactivex.Flowable

class LevelTask {
    /**
     * The service is created per LevelTask instance. Presenters build a new LevelTask for every
     * call, so each request creates its own service.
     */
    private val service: LevelService = ServiceCreator.createService(LevelService::class.java)

    fun getLevelOptions(): Flowable<YxHttpResult<LevelOptions>> {
        return service.getLevelOption()
                .compose(YxSchedulers.defaultSchedulers())
    }

    /**
     * firstSubject and secondSubject may be null and are passed on as they are.
     */
    fun getLevelScore(year: String, category: String, firstSubject: String?, secondSubject: String?, page: Int, pageSize: Int): Flowable<YxHttpResult<LevelQueryResult>> {
        return service.getLevelScore(year, category, firstSubject, secondSubject, page, pageSize)
                .compose(YxSchedulers.defaultSchedulers())
    }
}
