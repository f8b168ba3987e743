/*
 * Wraps CareerVipService calls for the career VIP feature: a provinces lookup, a verification-code
 * check and payment by code. Each method calls the single service held in a field and applies
 * YxSchedulers.defaultSchedulers() through compose before returning the Flowable, so callers
 * subscribe without setting schedulers themselves.
 */
package com.allalix.career.vip

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.career.vip.CareerVipService
import com.allalix.yxrequest.career.vip.entity.CodeVerificationRole
import com.allalix.yxrequest.career.vip.entity.Provinces
import com.allalix.yxrequest.career.vip.entity.VipEndTime
import com.allalix.yxrequest.career.vip.request.PayCareerVipByCodeVerificationReq
import io.reactivex.Flowable

class CareerVipTask {

    /**
     * Created once per CareerVipTask by passing the service class to ServiceCreator.createService.
     */
    private val service: CareerVipService = ServiceCreator.createService(CareerVipService::class.java)

    fun getProvinces(): Flowable<YxHttpResult<Provinces>> {
        return service.getProvinces().compose(YxSchedulers.defaultSchedulers())
    }

    fun getCodeVerificationRole(code: String): Flowable<YxHttpResult<CodeVerificationRole>> {
        return service.getCodeVerificationRole(code).compose(YxSchedulers.defaultSchedulers())
    }

    fun payByCodeVerification(req: PayCareerVipByCodeVerificationReq): Flowable<YxHttpResult<VipEndTime>> {
        return service.payCareerVipByCodeVerification(req).compose(YxSchedulers.defaultSchedulers())
    }
}
