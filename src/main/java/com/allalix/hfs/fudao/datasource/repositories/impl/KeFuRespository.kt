package com.allalix.hfs.fudao.datasource.repositories.impl

import android.util.Base64
import com.allalix.hfs.fudao.datasource.channel.api_v1.KeFuService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KeFuResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.KefuOrder
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.KeFuDataSource
import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Files a customer-service work order (KeFuService). The request is signed the customer-service
 * vendor's way: sig = MD5(account + secret + time), upper case, and Authorization =
 * Base64(account + ":" + time). GUESS: the account and secret are this app's settings at the
 * vendor (placeholders, as the service path's ACCOUNT_ID_PLACEHOLDER); channel and studentId go
 * into nothing the order does not already carry.
 */
class KeFuRespository(
        private val keFuService: KeFuService = getLateInitKodein().direct.instance()
) : KeFuDataSource {

    override fun submitKefuOrder(channel: String, studentId: String, order: KefuOrder): Flowable<KeFuResult> {
        val time = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(Date())
        val sig = md5(ACCOUNT_ID + API_SECRET + time).toUpperCase(Locale.ROOT)
        val authorization = Base64.encodeToString("$ACCOUNT_ID:$time".toByteArray(), Base64.NO_WRAP)
        return keFuService.submitKefuOrder(sig, authorization, order)
    }

    private fun md5(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        /** This app's account and secret at the customer-service vendor (settings). */
        var ACCOUNT_ID = "ACCOUNT_ID_PLACEHOLDER"
        var API_SECRET = "API_SECRET_PLACEHOLDER"
    }
}
