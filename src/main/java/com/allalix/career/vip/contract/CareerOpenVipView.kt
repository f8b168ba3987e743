/*
 * Callback contract receiving member goods as a plain list, not a wrapped HTTP result.
 */
package com.allalix.career.vip.contract

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.payments.entity.GoodList

interface CareerOpenVipView : BaseView {
    fun getCareerMemberInfoResult(careerMemberInfo: List<GoodList.ShengyaMembersBean>)
}
