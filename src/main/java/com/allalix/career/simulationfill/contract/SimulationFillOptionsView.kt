/*
 * View callbacks that receive the province fill info and the simulation fill result, each still
 * wrapped in YxHttpResult.
 */
package com.allalix.career.simulationfill.contract

import com.allalix.hfs.base.BaseView
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.yxrequest.career.simulationfill.entity.SimulationFillProvinceInfo
import com.allalix.yxrequest.career.simulationfill.entity.SimulationFillResult

interface SimulationFillOptionsView : BaseView {
    fun getProvinceFillInfoResult(result: YxHttpResult<SimulationFillProvinceInfo>)

    fun getSimulationFillResult(result: YxHttpResult<SimulationFillResult>)
}
