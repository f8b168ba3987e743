/*
 * View callbacks for the elective main screen: one receives a finish count, and a success and
 * failure pair reports the chance lookup, with the failure carrying no data.
 */
package com.allalix.career.elective.contract

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.career.elective.entity.Chance
import com.allalix.yxrequest.career.elective.entity.FinishCount

interface IntelligentElectiveMainView: BaseView{
    //查询决策次数
    fun getTestFinishCountResult(data: FinishCount)
    //查询完成决策--id
    fun getChanceResultSuccess(data:Chance)
    //查询完成决策--id fail
    fun getChanceResultFail()
}
