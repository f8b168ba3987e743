package com.dravotec.bussiness.account.payment

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.fudao.bussiness.account.payment.GoodsPaymentFragment
import com.allalix.fudao.tuition.R
import com.allalix.hfs.fudao.mvp.BaseActivity

/**
 * The payment page of a fudao good on phones: [GoodsPaymentFragment] with this page's extras
 * ("keyPeriodPackage", "from"); once paid it answers RESULT_OK to the page that opened it.
 */
@Route(path = "/fd_tuition/goodsPaymentActivity")
class GoodsPaymentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_payment)
        val fragment = supportFragmentManager.findFragmentById(R.id.paymentContainer) as? GoodsPaymentFragment
                ?: GoodsPaymentFragment().apply { arguments = intent.extras }.also {
                    supportFragmentManager.beginTransaction().add(R.id.paymentContainer, it).commitNow()
                }
        fragment.setOnFinishListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
