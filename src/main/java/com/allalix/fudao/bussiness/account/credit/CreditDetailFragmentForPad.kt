/*
 * Pad screen that shows a credit value above a credit list. The list fragment comes from another
 * module through ARouter and is added as a child in R.id.container, while the value comes from one
 * AccountDataSource request whose subscription is tied to the fragment's composite disposable.
 */
package com.allalix.fudao.bussiness.account.credit

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.fudao.tuition.R
import com.allalix.hfs.fudao.datasource.repositories.AccountDataSource
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.extensions.fragment.addChildFragment
import com.allalix.hfs.fudao.mvp.BaseFragment
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_credit_detail.*
import org.kodein.di.direct
import org.kodein.di.generic.instance

class CreditDetailFragmentForPad : BaseFragment() {

    /**
     * Resolved from the Kodein container on first use, which is the request in onViewCreated.
     */
    private val accountDataSource: AccountDataSource by lazy {
        lateInitKodein.direct.instance<AccountDataSource>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_credit_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if this route yields null or something that is not a Fragment.
        val creditDetailFragment = ARouter.getInstance()
            .build("/fd_lesson/creditDetailFragment").navigation() as Fragment
        addChildFragment(creditDetailFragment, R.id.container, "credit_list")
        // Each emission writes its credit value into balanceTv as text.
        accountDataSource.getPaymentBrief().fdUiSubscribeBy {
            balanceTv.text = it.credit.toString()
        }.addTo(compositeDisposable())
    }
}
