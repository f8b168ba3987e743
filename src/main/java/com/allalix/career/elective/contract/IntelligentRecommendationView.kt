/*
 * View callback that receives the whole wrapped HTTP result for a recommendation, not only its
 * unwrapped data.
 */
package com.allalix.career.elective.contract

import com.allalix.hfs.base.BaseView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.yxrequest.career.elective.entity.RecommendResult

interface IntelligentRecommendationView: BaseView {
    //获取推荐结果
    fun getRecommendResult(result: YxHttpResult<RecommendResult>)
}
