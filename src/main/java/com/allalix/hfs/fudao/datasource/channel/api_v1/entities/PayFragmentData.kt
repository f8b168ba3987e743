/*
 * Serializable payment choice defaulting to the combined Alipay/WeChat method, zero term, price
 * and period, and period level 1.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import java.io.Serializable

data class PayFragmentData(val payMethod: String = PayMethodDef.ALIPAYWECHAT,
                           val payTerm: Int = 0,
                           val payPrice: Int = 0,
                           val payPeriod: Int = 0,
                           val payPeriodLevel: Int = 1): Serializable
