package com.allalix.fudao.api.tuition

import android.app.Activity
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GoodsInfo

/**
 * ARouter provider interface, so callers can get these tuition screens and purchase flows through
 * the router without depending on the implementing module.
 */
interface TuitionApi : IProvider {

    fun newScheduleFragment(): Fragment

    /**
     * period defaults to 0 when the caller does not pick one.
     */
    fun newLessonPeriodFragment(period: Int = 0): Fragment//档期

    fun newTuitionFragment(type: Int = 0, isSupplement: Boolean = false): Fragment//课酬

    fun newStudentAccountFragment(type: Int, isFromCourseAdd: Boolean = false, isSupplement: Boolean = false): Fragment

    fun newTuitionFragmentWithCallback(activity: Activity, callback: () -> Unit): Fragment

    fun newBuyDoudouFragment(clazz: Class<*>? = null): Fragment

    fun newTuitionFragmentForCallback(callback: () -> Unit): Fragment

    fun startTuitionActivity(activity: Activity)

    fun buyGoods(fragment: Fragment, numId: Int, goodsInfo: GoodsInfo)

    fun buyGoodsFromFragment(fragment: Fragment, numId: Int, goodsInfo: GoodsInfo)

    fun newLessonPeriod4PhoneFragment(period: Int = 0):Fragment
}
