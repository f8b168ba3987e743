package com.allalix.hfs.room.student.impl

import com.google.gson.JsonObject
import com.allalix.hfs.room.student.StudentDataBase
import com.allalix.networkmodule.utils.JsonUtils
import com.allalix.yxrequest.payments.entity.Coupons

/**
 * The student's stored coupons (red packets), as the order screen reads them: those usable now for
 * one good. A coupon's goods rows say where it applies: limitation 1 for every good of a type,
 * 2 for one good (the wording RedPacketAdapter gives these two values).
 */
object RedPacketImpl {

    // useStatus of a coupon not yet spent (guess: the tree gives no value).
    private const val UNUSED = 0
    private const val USED = 1

    @Synchronized
    fun getCoupons(goodType: Int, goodNo: String?): List<Coupons> {
        val goodDao = StudentDataBase.db.getRedPacketGoodDbDao()
        val goods = ArrayList(goodDao.findByLimitationAndGoodType(1, goodType) ?: emptyList())
        if (goodNo != null) {
            goods.addAll(goodDao.findByLimitationGoodTypeAndGoodNo(2, goodType, goodNo) ?: emptyList())
        }
        val now = System.currentTimeMillis()
        val coupons = ArrayList<Coupons>()
        goods.mapNotNull { it.couponId }.distinct().forEach { couponId ->
            StudentDataBase.db.getRedPacketDbDao().findUsable(couponId, UNUSED, now, now)?.let {
                val json = JsonObject()
                json.addProperty("couponId", it.couponId)
                json.addProperty("availableStartTime", it.availableStartTime)
                json.addProperty("discountType", it.discountType)
                json.addProperty("discountValue", it.discountValue)
                json.addProperty("expireTime", it.expireTill)
                json.addProperty("goodName", it.goodName)
                json.addProperty("restrictType", it.restrictType)
                json.addProperty("restrictValue", it.restrictValue)
                coupons.add(JsonUtils.fromJson(json.toString(), Coupons::class.java))
            }
        }
        return coupons
    }

    /** Marks a coupon spent, so it is no longer offered. */
    @Synchronized
    fun removeCoupon(couponId: String?) {
        if (couponId == null) {
            return
        }
        val dao = StudentDataBase.db.getRedPacketDbDao()
        dao.findByCouponId(couponId)?.let {
            it.useStatus = USED
            dao.updateAll(it)
        }
    }
}
