/*
 * Shows a list of recommended lesson packages loaded from PackagePlanDataSource. Landscape uses
 * pull-to-refresh, while portrait turns it off and shows a progress dialog during loads.
 * onActivityCreated attaches the adapter, runs the first load and subscribes to
 * RecommendRefreshEvent on RxBus, so the list reloads whenever that event is posted. loadData tags
 * each returned container with a display type and replaces the adapter's data. The empty and error
 * views are created once, added to containerFl and then only toggled, so after a load at most one
 * of them is visible.
 */
package com.allalix.fudao.lessonplan.classpackage

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.event.RecommendRefreshEvent
import com.allalix.hfs.fudao.datasource.repositories.PackagePlanDataSource
import com.allalix.hfs.fudao.datasource.repositories.entities.LessonPackageMultipleEntity
import com.allalix.hfs.fudao.datasource.repositories.entities.LessonPackageType
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.tools.bindToLifecycle
import com.allalix.page.YxPage2A
import com.allalix.yxdnaui.YxTitleBar1b
import io.reactivex.rxkotlin.addTo
import org.kodein.di.direct
import org.kodein.di.generic.instance

@Route(path = "/fd_lesson/recommendPackageListFragment")
class RecommendPackageListFragment : BaseFragment() {

    /**
     * Stays null until the first error, then keeps the same page for later toggling.
     */
    private var errorView: View? = null
    private var emptyView: View? = null

    /**
     * Resolved from Kodein on first use, which is the first loadData call.
     */
    private val packagePlanDataSource: PackagePlanDataSource by lazy {
        getLateInitKodein().direct.instance<PackagePlanDataSource>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recommend_package_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // In portrait pull-to-refresh is disabled; in landscape the title bar's left icon is
        // hidden and swipe reloads the list.
        if (requireContext().isPortrait()) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isEnabled = false
        } else {
            requireView().findViewById<YxTitleBar1b>(R.id.titleBar).leftIconView.visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).run {
                setColorSchemeColors(*resources.getIntArray(R.array.swipeRefreshColors))
                isEnabled = true
                setOnRefreshListener {
                    loadData()
                }
            }
        }
        // Starts with an empty list; real data arrives through setNewData in loadData.
        val packageListAdapter = PackageListAdapter(listOf(), "command_list")
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            adapter = packageListAdapter
        }
        packageListAdapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        loadData()
        observeRefreshEvents()
    }

    private fun observeRefreshEvents() {
        // bindToLifecycle ties this subscription to the fragment's lifecycle, so posted events
        // reload only while it is bound.
        RxBus.add(RecommendRefreshEvent::class.java).subscribe {
            loadData()
        }.bindToLifecycle(this)
    }

    private fun showEmptyView() {
        errorView?.visibility = View.INVISIBLE
        if (emptyView == null) {
            // Inflated against containerFl only for layout params, with attachToRoot false, then
            // added explicitly on the next line.
            emptyView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.empty_buy_period_list, requireView().findViewById<FrameLayout>(R.id.containerFl), false)
            requireView().findViewById<FrameLayout>(R.id.containerFl).addView(emptyView)
        } else {
            emptyView?.visibility = View.VISIBLE
        }
    }

    private fun showErrorView() {
        emptyView?.visibility = View.INVISIBLE
        if (errorView == null) {
            val page = YxPage2A(requireContext())
            // The error page's refresh button retries the same load.
            page.refreshButton.onClick {
                loadData()
            }
            errorView = page
            requireView().findViewById<FrameLayout>(R.id.containerFl).run {
                addView(errorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        } else {
            errorView?.visibility = View.VISIBLE
        }
    }

    private fun hideStateViews() {
        errorView?.visibility = View.INVISIBLE
        emptyView?.visibility = View.INVISIBLE
    }

    private fun loadData() {
        if (requireContext().isPortrait()) {
            // Portrait blocks with a progress dialog; landscape shows the refresh spinner instead,
            // and onComplete clears whichever one was shown.
            showProgress("正在加载...")
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).run {
                isRefreshing = true
            }
        }
        packagePlanDataSource.getPackagePlanList()
                .fdUiSubscribeBy(onError = {
                    showErrorView()
                }, onFail = {
                    showEmptyView()
                    toast(it.msg)
                }, onNext = { it ->
                    if (it.list.isEmpty()) {
                        showEmptyView()
                        // Returns only from the onNext lambda, so the adapter keeps its previous
                        // data behind the empty view.
                        return@fdUiSubscribeBy
                    }
                    it.list.forEach { packagePlanContainer ->
                        if (packagePlanContainer.packages.isEmpty()) {
                            // One container without packages makes the whole response show as
                            // empty. For example, if the second of three containers has no
                            // packages, nothing is added to the adapter.
                            showEmptyView()
                            return@fdUiSubscribeBy
                        }
                    }
                    hideStateViews()
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).let { recyclerView ->
                        val adapter = recyclerView.adapter as PackageListAdapter
                        val list = mutableListOf<LessonPackageMultipleEntity>()
                        it.list.forEach { container ->
                            container.serviceTime = it.serviceTime
                            // Order of the branches matters. A "tcp" container with 2 packages
                            // becomes LESSON_COMBINATION_PACKAGE, with 1 package PLAN_PACKAGE, and
                            // any other single-package container STANDARD_PACKAGE.
                            val type = when {
                                container.packages.size > 1 -> {
                                    LessonPackageType.LESSON_COMBINATION_PACKAGE
                                }
                                container.type == "tcp" -> {
                                    LessonPackageType.PLAN_PACKAGE
                                }
                                else -> {
                                    LessonPackageType.STANDARD_PACKAGE
                                }
                            }
                            list.add(LessonPackageMultipleEntity(type, container))
                        }
                        // Replaces the whole list rather than appending, so repeated refreshes
                        // don't duplicate items.
                        adapter.setNewData(list)
                    }
                }, onComplete = {
                    dismissProgress()
                    if (requireContext().isPortrait().not()) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).run {
                            // Only landscape started the spinner, so only landscape needs to stop
                            // it here.
                            if (isRefreshing) {
                                isRefreshing = false
                            }
                        }
                    }
                })
                .addTo(compositeDisposable())
    }

    /**
     * Adds nothing to the base class behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
