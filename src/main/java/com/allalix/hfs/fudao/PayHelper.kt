package com.allalix.hfs.fudao

import android.app.AlertDialog
import android.content.Context
import android.widget.CheckBox
import com.allalix.hfs.HfsApp
import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.membercenter.enums.UseStudyCoin
import com.allalix.hfs.mine.task.PaymentsTask
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.pay.PayCallback
import com.allalix.pay.YxPay
import com.allalix.user.mine.enums.PayThrough
import com.allalix.utils.CommonUtils
import com.allalix.yxrequest.payments.entity.PaymentsResult
import com.allalix.yxrequest.payments.request.VoSendPayReq

/**
 * Pays one good that an H5 page sells (a paper download, a joint-exam error book, summer
 * homework): the user picks WeChat or Alipay (and, where the page allows it, study coins towards
 * the price), the order is made from [payReq], and the pay SDK takes the payment.
 * [onSuccess] runs only when the order is paid: completed at once by the server, or a pay SDK
 * that answers success.
 */
class PayHelper(
    private val activity: BaseActivity,
    private val payReq: VoSendPayReq,
    private val price: Float,
    private val onSuccess: () -> Unit
) {

    private val paymentsTask = PaymentsTask()

    /** Pages call this on their bridge's thread: the choice is shown on the main thread. */
    fun startPay(canUseCoin: Boolean) = activity.runOnUiThread {
        if (activity.isFinishing) return@runOnUiThread
        val coinBox = if (canUseCoin) CheckBox(activity).apply { text = "使用学币抵扣" } else null
        val channels = arrayOf(PayThrough.M_WECHAT, PayThrough.M_ALIPAY)
        AlertDialog.Builder(activity)
            .setTitle(String.format("支付 ¥%.2f", price))
            .setItems(channels.map { it.getName() }.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                if (coinBox != null && coinBox.isChecked) {
                    payReq.setUseStudyCoin(UseStudyCoin.Some.value)
                }
                requestOrder(channels[which].value)
            }
            .apply { if (coinBox != null) setView(coinBox) }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun requestOrder(payThrough: Int) {
        payReq.setPayThrough(payThrough)
        payReq.setIp(CommonUtils.getIpAddress())
        activity.showProgress()
        activity.addDisposable(paymentsTask.sendPay(payReq)
            .compose(YxSchedulers.applySchedulers())
            .doAfterTerminate { activity.dismissProgress() }
            .subscribeWith(object : YxSubscriber<YxHttpResult<PaymentsResult>>() {
                override fun onResult(result: YxHttpResult<PaymentsResult>) {
                    val data = result.data
                    if (!result.isSuccess || data == null) {
                        activity.toast(result.msg ?: "网络错误")
                    } else if (data.isComplete) {
                        onSuccess()
                    } else if (payThrough == PayThrough.M_WECHAT.value) {
                        payWithWechat(data)
                    } else if (!data.alipayArg.isNullOrEmpty()) {
                        YxPay.alipay(activity, data.alipayArg, callback)
                    } else {
                        activity.toast("网络错误")
                    }
                }

                override fun onError(e: Throwable) {
                    activity.toast("网络错误")
                }
            }))
    }

    private fun payWithWechat(data: PaymentsResult) {
        val arg = data.wechatArg ?: run { activity.toast("网络错误"); return }
        val payMap = hashMapOf(
            "appid" to arg.appid, "partnerid" to arg.partnerid, "prepayid" to arg.prepayid,
            "noncestr" to arg.noncestr, "timestamp" to arg.timestamp, "package" to arg.packageX,
            "sign" to arg.sign
        )
        YxPay.wechatPay(activity, HfsApp.getInstance().wxId, payMap, callback)
    }

    private val callback = object : PayCallback {
        override fun onSuccess(context: Context) {
            onSuccess()
        }

        override fun onCancel(context: Context) {
            activity.toast("支付取消")
        }

        override fun onFailure(context: Context, code: Int, msg: String) {
            activity.toast(if (code == 8000) "支付结果确认中" else "支付失败")
        }
    }
}
