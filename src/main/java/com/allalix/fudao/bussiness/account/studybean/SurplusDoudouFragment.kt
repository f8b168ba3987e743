/*
 * newInstance stores the buy callback before the fragment is shown, and onViewCreated wires it to
 * the button. Each onResume then fetches the balance through AccountDataSource and writes it into
 * numberTv. The subscription is held in the fragment's composite disposable.
 */
package com.allalix.fudao.bussiness.account.studybean

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.allalix.fudao.tuition.R
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.repositories.AccountDataSource
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import io.reactivex.rxkotlin.addTo
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * The beans left (study-bean-records' remainValue, read afresh on each resume) and a button that
 * hands over to the caller's bean plans ([newInstance]'s function).
 */
class SurplusDoudouFragment : BaseFragment() {

    /**
     * A no-op by default. The lambda is not part of the fragment's saved state, so a fragment the
     * system recreates gets this default.
     */
    private var onBuy: () -> Unit = {}

    /**
     * Resolved on first use in onResume, so the Kodein container only needs to be ready by then.
     */
    private val dataSource: AccountDataSource by lazy { lateInitKodein.direct.instance<AccountDataSource>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_surplus_doudou, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.buyBtn).onClick { onBuy() }
    }

    override fun onResume() {
        super.onResume()
        // Errors toast their message or a generic network text. A failure reply toasts only when
        // it has a message; otherwise the old number stays.
        dataSource.getBalanceCache().getData(true)
                .fdUiSubscribeBy(onError = { toast(it.message ?: "网络错误") },
                        onFail = { if (!it.msg.isNullOrEmpty()) toast(it.msg) }) {
                    // The view may already be gone when the reply arrives; the safe calls then
                    // drop the result.
                    view?.findViewById<TextView>(R.id.numberTv)?.text = "${it}粒"
                }.addTo(compositeDisposable())
    }

    companion object {
        fun newInstance(function: () -> Unit): SurplusDoudouFragment =
                SurplusDoudouFragment().apply { onBuy = function }
    }
}
