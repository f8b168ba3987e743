package com.allalix.fudao.bussiness.account.payment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.fudao.tuition.R
import com.allalix.hfs.HfsApp
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.DeviceType
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GoodsInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PaymentData
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.repositories.AccountDataSource
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.pay.PayCallback
import com.allalix.pay.YxPay
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_goods_payment.*
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Pays for one fudao good (a lesson package, a period change's difference): the good comes in the
 * arguments under "keyPeriodPackage"; the user picks WeChat or Alipay, the order is made through
 * [AccountDataSource.createGoodsPayment] (a plan's packages: createGoodsPaymentWithExtra) and the pay app takes the money. Only an order the server
 * answers complete, or a pay app that answers success, counts as paid and ends the page.
 */
class GoodsPaymentFragment : BaseFragment() {

    private var onFinish: () -> Unit = {}

    private val accountDataSource: AccountDataSource by lazy { lateInitKodein.direct.instance<AccountDataSource>() }

    private val appInfo: AppInfo by lazy { lateInitKodein.direct.instance<AppInfo>() }

    fun setOnFinishListener(listener: () -> Unit) {
        onFinish = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_goods_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val goods = arguments?.getSerializable(KEY_GOODS) as? GoodsInfo ?: GoodsInfo()
        goodsNameTv.text = if (goods.secondName.isEmpty()) goods.name else "${goods.name} ${goods.secondName}"
        // prices are in cents
        priceTv.text = String.format("¥%.2f", goods.priceFinal / 100f)
        payBtn.setOnClickListener {
            pay(goods, if (alipayRb.isChecked) PAY_ALIPAY else PAY_WECHAT)
        }
    }

    private fun pay(goods: GoodsInfo, payThrough: Int) {
        showProgress()
        val deviceType = appInfo.deviceType ?: DeviceType.ANDROID_HFS_PHONE
        // a plan's packages (from a package detail) are ordered by plan id, packages, amount and gift
        (if (goods.packages != null) accountDataSource.createGoodsPaymentWithExtra(
                goods.apply { payApiGift = getGiftParam() }, goods.priceFinal, payThrough, deviceType, null)
        else accountDataSource.createGoodsPayment(goods, 1, payThrough, deviceType))
                .fdUiSubscribeBy(onError = { toast(it.message ?: "网络错误") },
                        onFail = { toast(if (it.msg.isNullOrEmpty()) "创建订单失败" else it.msg) },
                        onFinally = { dismissProgress() }) { data ->
                    payOrder(data, payThrough) { paid() }
                }.addTo(compositeDisposable())
    }

    private fun paid() {
        toast("支付成功")
        onFinish()
    }

    companion object {
        const val KEY_GOODS = "keyPeriodPackage"

        /** payThrough of the order (PaymentParams): 3 WeChat app pay, 4 Alipay. */
        const val PAY_WECHAT = 3
        const val PAY_ALIPAY = 4
    }
}

/**
 * Ends a made order: paid when the server answers it complete, else through the chosen pay app
 * (WeChat with the order's pay parameters, Alipay with its signed order string); [onPaid] on success.
 */
internal fun BaseFragment.payOrder(data: PaymentData, payThrough: Int, onPaid: () -> Unit) {
    val callback = object : PayCallback {
        override fun onSuccess(context: Context) {
            onPaid()
        }

        override fun onCancel(context: Context) {
            toast("支付取消")
        }

        override fun onFailure(context: Context, code: Int, msg: String) {
            toast(if (msg.isEmpty()) "支付失败" else "支付失败：$msg")
        }
    }
    // GUESS: the signed Alipay order string comes in the pay parameters under "orderInfo"
    val alipayOrder = data.params["orderInfo"] ?: ""
    when {
        data.complete -> onPaid()
        payThrough == GoodsPaymentFragment.PAY_WECHAT && data.params.isNotEmpty() ->
            YxPay.wechatPay(requireActivity(), HfsApp.getInstance().wxId, data.params, callback)
        payThrough == GoodsPaymentFragment.PAY_ALIPAY && alipayOrder.isNotEmpty() ->
            YxPay.alipay(requireActivity(), alipayOrder, callback)
        else -> toast("支付失败")
    }
}
