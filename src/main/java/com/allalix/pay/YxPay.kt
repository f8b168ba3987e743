package com.allalix.pay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Payments through Alipay and WeChat. Alipay's answer reaches the callback on the main thread;
 * a WeChat payment is handed to the WeChat app, whose answer goes to the app's WeChat entry
 * activity. Without the payment app the callback gets onFailure.
 */
class YxPay {

    companion object {
        /** The same object for callers that reach it as YxPay.INSTANCE. */
        @JvmField
        val INSTANCE: Companion = this

        const val CODE_NO_APP = -1
        const val CODE_FAILED = -2

        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /** Alipay with the signed order string from the server. Blocks a background thread, not the caller. */
        fun alipay(activity: Activity, orderInfo: String, callback: PayCallback) {
            Thread {
                val result = PayTask(activity).pay(orderInfo, true)
                val status = Regex("resultStatus=\\{(\\d+)\\}").find(result ?: "")?.groupValues?.get(1)
                val memo = Regex("memo=\\{([^}]*)\\}").find(result ?: "")?.groupValues?.get(1) ?: ""
                mainHandler.post {
                    when (status) {
                        "9000" -> callback.onSuccess(activity)
                        "6001" -> callback.onCancel(activity)
                        else -> callback.onFailure(activity, status?.toIntOrNull() ?: CODE_FAILED, memo)
                    }
                }
            }.start()
        }

        fun aliPay(activity: Activity, orderInfo: String, callback: PayCallback) = alipay(activity, orderInfo, callback)

        fun payByAlipay(activity: Activity, orderInfo: String, callback: PayCallback) = alipay(activity, orderInfo, callback)

        /**
         * WeChat Pay with the prepay fields from the server: appid, partnerid, prepayid, noncestr,
         * timestamp, package, sign.
         */
        fun wechatPay(activity: Activity, wxAppId: String, args: Map<String, String>, callback: PayCallback) {
            val api = WXAPIFactory.createWXAPI(activity, wxAppId, false)
            if (!api.isWXAppInstalled) {
                callback.onFailure(activity, CODE_NO_APP, "未安装微信")
                return
            }
            api.registerApp(wxAppId)
            val req = PayReq().apply {
                appId = args["appid"] ?: wxAppId
                partnerId = args["partnerid"]
                prepayId = args["prepayid"]
                nonceStr = args["noncestr"]
                timeStamp = args["timestamp"]
                packageValue = args["package"]
                sign = args["sign"]
            }
            if (!api.sendReq(req)) {
                callback.onFailure(activity, CODE_FAILED, "微信支付请求失败")
            }
        }

        fun wxPay(activity: Activity, wxAppId: String, args: Map<String, String>, callback: PayCallback) =
                wechatPay(activity, wxAppId, args, callback)

        fun payByWechat(activity: Activity, wxAppId: String, args: Map<String, String>, callback: PayCallback) =
                wechatPay(activity, wxAppId, args, callback)
    }
}
