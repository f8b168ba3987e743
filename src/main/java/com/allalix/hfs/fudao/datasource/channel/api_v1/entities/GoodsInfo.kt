/*
 * Describes one purchasable goods item as it moves through a payment flow. The constructor holds
 * the product's identity, its prices, its plan and package ids, and its type. Mutable properties
 * set after construction hold the gift, level, address and pay-API values, plus the screen the
 * purchase came from. getPackageIds flattens the attached packages into their ids, and
 * getGiftParam turns the gift into a request parameter.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.GoodsGiftParam

import java.io.Serializable

data class GoodsInfo(
    val name: String = "",
    val secondName: String = "",
    val goodsNo: Int = 0,
    val exchangeGoodsNo: Int? = null,
    val priceOrigin: Int? = 0,
    val priceFinal: Int = 0,
    val planId: String? = null,
    val packageId: String? = null,
    val goodsType: Int = GoodsTypeDef.FEE,
    val exchangeGoodsType: Int? = null,
    val pendingRecordId: String? = null,
    var subject: Int? = null,
    var packagePlanId: String? = null,
    var packages: List<PeriodPackageInfo>? = null
) : Serializable {

    /**
     * While this is null, getGiftParam returns null.
     */
    var giftInfo: PackageGift? = null
    /**
     * 课时等级 of the package bought (see ClassPackageLevelDef).
     */
    var packageLevel: Int = 1
    /**
     * How many subjects the package may be used for.
     */
    var maxSuitSubjects: Int = 3
    var isNeedAddress: Boolean = false
    var payApiGift: GoodsGiftParam? = null
    /**
     * Defaults to 0 until the payment flow sets it.
     */
    var payApiPrice: Int = 0
    var upgraded6040Amount: Int = 0 //大V升级6040.付款金额
    /**
     * Stays FROM_OTHER unless a caller sets one of the other GoodsFrom entry points.
     */
    var from = GoodsFrom.FROM_OTHER
    var payFragmentDatas = mutableListOf<PayFragmentData>()
    //0不参与；1默认；2可参与
    var discountType = 1
    /**
     * Builds a new list on each call, so editing the result leaves packages unchanged; a null
     * packages gives an empty list.
     */
    fun getPackageIds(): MutableList<String> {
        val ids = mutableListOf<String>()
        packages?.forEach {
            ids.add(it.id)
        }
        return ids
    }

    fun getGiftParam(): GoodsGiftParam? {
        // Copies only the gift's period and level into the parameter.
        return giftInfo?.let { GoodsGiftParam(period = it.period, level = it.level) }
    }

    enum class GoodsFrom {
        FROM_BUY_PEROD,//从购买周期里出来
        FROM_PEROD_RECORD,//从周期详情出来
        FROM_BUY_DOUDODU,//豆豆兑换
        FROM_UPGRADED_6040,//大V升级
        FROM_OTHER
    }

}
