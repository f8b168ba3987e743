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

    fun newScheduleFragment(): Fragment = newCreditDetailFragment()

    /**
     * period defaults to 0 when the caller does not pick one.
     */
    fun newLessonPeriodFragment(period: Int = 0): Fragment//档期

    fun newTuitionFragment(type: Int = 0, isSupplement: Boolean = false): Fragment//课酬

    fun newStudentAccountFragment(type: Int, isFromCourseAdd: Boolean = false, isSupplement: Boolean = false): Fragment

    fun newTuitionFragmentWithCallback(activity: Activity, callback: () -> Unit): Fragment = newPaymentFragment(activity, callback)

    fun newBuyDoudouFragment(clazz: Class<*>? = null): Fragment

    fun newTuitionFragmentForCallback(callback: () -> Unit): Fragment = newSurplusDoudouFragment(callback)

    fun startTuitionActivity(activity: Activity) = startPaymentActivity(activity)

    fun buyGoods(fragment: Fragment, numId: Int, goodsInfo: GoodsInfo) = navigationToBuyPlan(fragment, numId, goodsInfo)

    fun buyGoodsFromFragment(fragment: Fragment, numId: Int, goodsInfo: GoodsInfo) = navigationToBuyPackage(fragment, numId, goodsInfo)

    fun newLessonPeriod4PhoneFragment(period: Int = 0):Fragment

    // The members below are the provider's (TuitionApiImpl) names for the six above, whose bodies
    // hand over to them (same parameters, in the same order).

    /** The tuition charge (5000 yuan) as a page; onFinish runs once it is paid. */
    fun newPaymentFragment(activity: Activity, onFinish: () -> Unit): Fragment

    /** The tuition charge (5000 yuan) on its own activity. */
    fun startPaymentActivity(requireActivity: Activity)

    /** Pays for a study-bean plan (or any good): its own page on a phone, else in containerId. */
    fun navigationToBuyPlan(fragment: Fragment, containerId: Int, studyB: GoodsInfo)

    /** Pays for a lesson package inside containerId; once paid the container shows the package list. */
    fun navigationToBuyPackage(fragment: Fragment, containerId: Int, info: GoodsInfo)

    /** The beans left, with a button that runs function (the bean plans). */
    fun newSurplusDoudouFragment(function: () -> Unit): Fragment

    /** The credits page. */
    fun newCreditDetailFragment(): Fragment
}
