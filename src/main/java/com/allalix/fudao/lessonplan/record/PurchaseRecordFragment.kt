/*
 * Shows the package plan items for a list of ids handed in through the fragment arguments. The ids
 * are copied into a field, and `initData` sends them to `StudyPlanDataSource` and passes a
 * non-empty result to `PurchaseRecordAdapter` in the recycler. A failed load shows the error page,
 * whose refresh click calls `initData` again with the same ids.
 */
package com.allalix.fudao.lessonplan.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PackagePlans
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.repositories.StudyPlanDataSource
import com.allalix.hfs.fudao.mvp.BaseFragment
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_purchase_record.*
import org.kodein.di.direct
import org.kodein.di.generic.instance
import timber.log.Timber

class PurchaseRecordFragment : BaseFragment() {

    private val dataSource: StudyPlanDataSource by lazy {
        getLateInitKodein().direct.instance<StudyPlanDataSource>()
    }

    private val mAdapter by lazy {
        PurchaseRecordAdapter(null)
    }

    /**
     * Filled once from the arguments and reused on every reload, so a retry asks for the same
     * packages.
     */
    private val ids by lazy {
        mutableListOf<String>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_purchase_record, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no "ids" argument, or an empty one, no load starts when the fragment is created.
        val idsLocal = arguments?.getStringArrayList("ids") ?: emptyList<String>()
        if (idsLocal.isNotEmpty()) {
            ids.apply {
                clear()
                addAll(idsLocal)
            }
            initData()
        }
        recordRecycler.adapter = mAdapter
        errorPage.setOnRefreshClickListener2 {
            initData()
        }
    }

    /**
     * The progress dialog is dismissed in `onFinally`, so it closes on success, failure or error
     * alike.
     */
    private fun initData() {
        showProgress("正在加载...")
        // An error shows the error page while a result hides it. An empty result only shows a
        // toast and leaves the adapter's current items in place. The subscription is added to the
        // fragment's composite disposable.
        dataSource.getPackagePlanItems(PackagePlans(ids))
                .fdUiSubscribeBy(
                        onError = {
                            Timber.e(it)
                            errorPage.visibility = View.VISIBLE
                        },
                        onFinally = {
                            dismissProgress()
                        },
                        onFail = {
                            toast(it.msg)
                        },
                        onNext = {
                            errorPage.visibility = View.GONE
                            if (it.isEmpty()) toast("暂无数据") else mAdapter.setNewData(it)
                        }
                ).addTo(compositeDisposable())

    }


}
