/*
 * The charge fragment is hosted in a single container. The payment info arrives as a serializable
 * extra. The fragment is built only while the container is empty, and it gets a callback that sets
 * RESULT_OK and closes the page.
 */
package com.dravotec.bussiness.account.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.allalix.fudao.bussiness.account.payment.PaymentFragment
import com.allalix.fudao.bussiness.account.payment.PaymentInfo
import com.allalix.fudao.tuition.R
import com.allalix.hfs.fudao.mvp.BaseActivity

/**
 * The tuition charge on its own page ([PaymentFragment]); once paid it answers RESULT_OK.
 */
class PaymentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_payment)
        // If the extra is missing or has another type, PaymentInfo(0f, false) is used instead of
        // failing.
        val info = intent.getSerializableExtra(PaymentFragment.KEY_INFO) as? PaymentInfo ?: PaymentInfo(0f, false)
        val finish = {
            setResult(Activity.RESULT_OK)
            finish()
        }
        val fragment = supportFragmentManager.findFragmentById(R.id.paymentContainer)
        // After a recreation the container already holds a fragment, so a second one is not added.
        if (fragment == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.paymentContainer, PaymentFragment.newInstance(this, info, finish)).commitNow()
        }
    }

    companion object {
        /**
         * Puts the info under the same key that onCreate reads back.
         */
        fun newIntent(context: Context, info: PaymentInfo): Intent =
                Intent(context, PaymentActivity::class.java).putExtra(PaymentFragment.KEY_INFO, info)
    }
}
