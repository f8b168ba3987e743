/*
 * Creates a UsersService and an ElectiveService once per instance. It exposes two parameterless
 * calls, each composed with the default YxSchedulers transformer: the CareerToken from the users
 * service and the CareerWxUserInfo from the elective service. Callers subscribe to the returned
 * Flowables to get the results.
 */
package com.allalix.career.school

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.career.elective.ElectiveService
import com.allalix.yxrequest.users.UsersService
import com.allalix.yxrequest.users.entity.CareerToken
import com.allalix.yxrequest.users.entity.CareerWxUserInfo

import io.reactivex.Flowable

class UserCareerInfoTask {

    private val usersService = ServiceCreator.createService(UsersService::class.java)
    private val electiveService = ServiceCreator.createService(ElectiveService::class.java)

    fun getCareerToken(): Flowable<YxHttpResult<CareerToken>> {
        return usersService.getCareerToken()
                .compose(YxSchedulers.defaultSchedulers<YxHttpResult<CareerToken>>())
    }

    /**
     * This result is fetched through ElectiveService, not UsersService, even though its entity
     * type sits in the users package.
     */
    fun getCareerWxUserInfo(): Flowable<YxHttpResult<CareerWxUserInfo>> = electiveService.getCareerWxUserInfo()
            .compose(YxSchedulers.defaultSchedulers<YxHttpResult<CareerWxUserInfo>>())
}
