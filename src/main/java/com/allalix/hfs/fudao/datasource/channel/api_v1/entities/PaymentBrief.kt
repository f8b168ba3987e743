package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * 余额与学豆
 */
data class PaymentBrief(
        val fee: Int = 0,
        val studyBean: Int = 0,
        val credit: Int = 0,
        val usedCredit: Int = 0,
        val expiredCredit: Int = 0,
        val remainValue: Int = 0,
        val standardClassPackagePeriod: List<StandardClassPackagePeriod> = emptyList(),
        val otherRemainPeriod: Int = 0,
        val freezeOtherRemainPeriod: Int = 0
)
