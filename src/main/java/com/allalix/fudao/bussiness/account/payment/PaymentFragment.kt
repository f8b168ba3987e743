/*
 * Charges tuition in two chained requests. fetchFeeGoods supplies the good. If it is usable,
 * createFeeGoodsPayment makes an order for the charge converted from yuan to cents, together with
 * the analysis bill id. The order then goes to payOrder, which is shared with
 * GoodsPaymentFragment. The class reuses that fragment's layout and pay-method constants. A
 * progress indicator covers the whole chain and is closed in onFinally.
 */
package com.allalix.fudao.bussiness.account.payment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.fudao.tuition.R
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.DeviceType
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PaymentData
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.repositories.AccountDataSource
import com.allalix.hfs.fudao.extensions.domain.formatYuanWithSymbol
import com.allalix.hfs.fudao.extensions.domain.yuanToCents
import com.allalix.hfs.fudao.mvp.BaseFragment
import io.reactivex.Flowable
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_goods_payment.*
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Charges tuition: the fee good on sale (the first "fee" of the goods list) bought for
 * [PaymentInfo.chargeAmount], by WeChat or Alipay through [YxPay] (the stand-ins answer unpaid).
 * Only an order the server answers complete, or a pay app's success, ends it as paid.
 */
class PaymentFragment : BaseFragment() {

    /**
     * Set only through newInstance and not kept in the arguments, so a fragment the system
     * recreates has this empty default and finishes without telling its host.
     */
    private var onFinish: () -> Unit = {}

    private val accountDataSource: AccountDataSource by lazy { lateInitKodein.direct.instance<AccountDataSource>() }

    private val appInfo: AppInfo by lazy { lateInitKodein.direct.instance<AppInfo>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_goods_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With missing arguments the page still opens, charging 0 yuan with no bill.
        val info = arguments?.getSerializable(KEY_INFO) as? PaymentInfo ?: PaymentInfo(0f, false)
        goodsNameTv.text = getString(R.string.tuition_charge)
        priceTv.text = formatYuanWithSymbol(info.chargeAmount)
        payBtn.setOnClickListener {
            // Alipay is used only when its radio button is checked; otherwise the charge goes
            // through WeChat.
            pay(info, if (alipayRb.isChecked) GoodsPaymentFragment.PAY_ALIPAY else GoodsPaymentFragment.PAY_WECHAT)
        }
    }

    private fun pay(info: PaymentInfo, payThrough: Int) {
        showProgress()
        accountDataSource.fetchFeeGoods()
                .flatMap { fee ->
                    val goods = fee.data
                    // A failed fee request, a missing good or a price of zero or below stops the
                    // chain here, before any order is made.
                    if (!fee.success || goods == null || goods.price <= 0)
                        // Answers inside the stream with an HfsResult rather than an error. The
                        // code is -1 when the fee request itself succeeded, otherwise that
                        // request's own code. The message is the server's, or a fallback when it
                        // is empty.
                        Flowable.just(HfsResult<PaymentData>(if (fee.success) -1 else fee.code,
                                if (fee.msg.isNullOrEmpty()) "暂无可充值的商品" else fee.msg))
                    else accountDataSource.createFeeGoodsPayment(goods, payThrough,
                            appInfo.deviceType ?: DeviceType.ANDROID_HFS_PHONE, yuanToCents(info.chargeAmount), info.analysisBillId)
                }
                .fdUiSubscribeBy(onError = { toast(it.message ?: "网络错误") },
                        onFail = { toast(if (it.msg.isNullOrEmpty()) "创建订单失败" else it.msg) },
                        onFinally = { dismissProgress() }) { data ->
                    payOrder(data, payThrough) { paid() }
                }.addTo(compositeDisposable())
    }

    /**
     * Reached only through payOrder's onPaid, that is, for a completed order or a pay-app success.
     */
    private fun paid() {
        toast("支付成功")
        onFinish()
    }

    companion object {
        const val KEY_INFO = "paymentInfo"

        /**
         * Puts the info in the arguments, so it survives recreation; the callback is kept only in
         * the field.
         */
        fun newInstance(activity: Activity, info: PaymentInfo, onFinish: () -> Unit): PaymentFragment =
                PaymentFragment().apply {
                    arguments = Bundle().apply { putSerializable(KEY_INFO, info) }
                    this.onFinish = onFinish
                }
    }
}
