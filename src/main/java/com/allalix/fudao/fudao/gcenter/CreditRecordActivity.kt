/*
 * Shows the user's credit record: a tabbed pager of credit detail pages, a link to the credit
 * strategy page, and a summary of credit totals loaded from the account data source. The summary
 * request is added to the activity's composite disposable, so its subscription is tied to that
 * container rather than left running on its own.
 */
package com.allalix.fudao.fudao.gcenter

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.repositories.AccountDataSource
import com.allalix.hfs.fudao.mvp.BaseActivity
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_credit_record.*
import org.jetbrains.anko.startActivity
import org.kodein.di.direct
import org.kodein.di.generic.instance

class CreditRecordActivity: BaseActivity(){

    /**
     * Resolved from the Kodein container only on first access, which happens when onCreate
     * subscribes to the payment brief.
     */
    private val accountDataSource by lazy { getLateInitKodein().direct.instance<AccountDataSource>() }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_record)
        viewpager.adapter = Adapter()
        // The tab labels come from the adapter's getPageTitle, so the adapter must already be set
        // on the pager before this call.
        tabLayout.setupWithViewPager(viewpager)
        // 设置tab文本选中和默认颜色
        tabLayout.setTabTextColors(ActivityCompat.getColor(this, R.color.c25), ActivityCompat.getColor(this, R.color.c12))
        tv_creditRule.setOnClickListener {
            BossLogCollector.logEvent("wd_fdczzx_kgl_click")
            startActivity<CreditStrategyActivity>()
        }

        accountDataSource.getPaymentBrief().fdUiSubscribeBy {
            // Total earned is the sum of current, expired and used credit; for example credit 10,
            // expired 5 and used 3 shows 18.
            totalCredit.text = "共获取学分:  ${it.credit + it.expiredCredit + it.usedCredit}"
            costCredit.text = "已消耗学分:  ${it.usedCredit}"
            restCredit.text = "${it.credit}"
        }.addTo(compositeDisposable())
    }

    inner class Adapter : FragmentPagerAdapter(supportFragmentManager) {

        /**
         * Each entry pairs a tab label with a factory lambda, so getItem builds a new fragment
         * whenever the pager asks for one. A position indexes this array, which keeps getItem,
         * getCount and getPageTitle in step.
         */
        private val tabs = arrayOf("获取明细" to { CreditIncomesFragment() },
                "消耗明细" to { CreditIncomesFragment() })


        override fun getItem(position: Int): Fragment = tabs[position].second()

        override fun getCount(): Int = tabs.size

        override fun getPageTitle(position: Int): CharSequence? = tabs[position].first

    }
}
