package com.allalix.fudao.bussiness.account.payment

import java.io.Serializable

/**
 * What a tuition charge pays: the amount in yuan, and the analysis bill it settles (empty for a
 * plain charge). isNeedDegree is kept as the callers give it.
 */
data class PaymentInfo(
        val chargeAmount: Float,
        val isNeedDegree: Boolean,
        val analysisBillId: String = ""
) : Serializable
