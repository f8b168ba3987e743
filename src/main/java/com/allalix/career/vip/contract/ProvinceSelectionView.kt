/*
 * Callback contract a screen implements to receive the province list wrapped in an HTTP result.
 */
package com.allalix.career.vip.contract

import com.allalix.hfs.base.BaseView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.yxrequest.career.vip.entity.Provinces

interface ProvinceSelectionView : BaseView {
    fun getProvincesResult(result: YxHttpResult<Provinces>)
}
