/*
 * Shows the unfinished-homework list and hands loading, paging and reload decisions to
 * UnfinishedHomeworkListPresenter. onViewCreated wires everything in order: it finds the list,
 * creates the presenter, builds one adapter that doubles as the data-list delegate, wraps the
 * swipe layout as the refresh delegate, subscribes to the pad and phone refresh events, then asks
 * the presenter to render. Pull-to-refresh always reloads. Bus events reload only when
 * HomeworkRefreshConfig's shared flag is set. onResume and onPause bracket a segment timer whose
 * duration is logged each time the page stops showing.
 */
package com.allalix.fudao.homework.list

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allalix.base.RefreshDelegate
import com.allalix.base.subscribeEvent
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bosslog.BossV3_64_0
import com.allalix.fudao.bussiness.account.reloadList
import com.allalix.fudao.homework.HomeworkRefreshConfig
import com.allalix.fudao.homework.R
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkItem
import com.allalix.hfs.fudao.datasource.event.PadHomeworkListRefreshEvent
import com.allalix.hfs.fudao.datasource.event.PhoneHomeworkListRefreshEvent
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.tools.bind
import com.allalix.hfs.fudao.widget.ContentSwipeRefreshLayout
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder

class UnfinishedHomeworkListFragment : BaseFragment(), HomeworkListContract.View {

    override lateinit var recyclerView: RecyclerView

    /**
     * Assigned in onViewCreated to the same adapter instance as dataListDelegate.
     */
    override lateinit var adapter: BaseQuickAdapter<HomeworkItem, *>

    override lateinit var presenter: HomeworkListContract.Presenter

    override lateinit var dataListDelegate: BaseQuickAdapter<HomeworkItem, *>

    override lateinit var refreshDelegate: RefreshDelegate

    /**
     * Built on first access, so it needs the fragment attached to a context, because
     * requireContext throws otherwise.
     */
    override val defaultViewDelegate: SimpleDefaultView by lazy {

        EmptyErrorPageBuilder(requireContext())
                .emptyHint("暂无作业")
                .emptyImageId(R.drawable.empty_img_homework)
                .retryAction { presenter.loadMore() }
                .build()
    }

    /**
     * Read once when the adapter is built in onViewCreated, so it must be set before then; a later
     * reassignment does not reach the adapter.
     */
    var onItemClick: (HomeworkItem) -> Unit = {}

    var homeworkStatus: Int = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_homework_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置 recycle view
        recyclerView = this.view?.findViewById<View>(R.id.recyclerView) as RecyclerView

        // The presenter's init also sets view.presenter to itself, so the field is set before any
        // later line reads it.
        presenter = UnfinishedHomeworkListPresenter(this)


        // The second callback marks the item done and raises the refresh flag through
        // searchHomework.
        val homeworkListAdapter = HomeworkListAdapter(onItemClick, { item -> presenter.searchHomework(item.id) })
        // Reaching the list end and the empty-page retry call loadMore.
        homeworkListAdapter.setOnLoadMoreListener({ presenter.loadMore() }, recyclerView)
        dataListDelegate = homeworkListAdapter


        adapter = dataListDelegate



        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // Inside apply this names RecyclerView.adapter, not the fragment's adapter field.
            adapter = dataListDelegate

        }

        // RefreshWrapper takes the layout as a plain SwipeRefreshLayout.
        val refreshLayout = view.findViewById<ContentSwipeRefreshLayout>(R.id.refreshLayout) as SwipeRefreshLayout
        refreshDelegate = RefreshWrapper(refreshLayout)

        // Unlike the bus events below, a manual pull reloads without checking the refresh flag.
        refreshLayout.setOnRefreshListener { presenter.reloadList() }


        (RxBus.add(PadHomeworkListRefreshEvent::class.java)
                .subscribeEvent {
                    // Pad events act only for index -1 and phone events only for index 0; both
                    // still depend on the flag.
                    if (it.index == -1) {
                        refreshIfRequested()
                    }
                }).bind(this)
        (RxBus.add(PhoneHomeworkListRefreshEvent::class.java)
                .subscribeEvent {
                    if (it.index == 0) {
                        refreshIfRequested()
                    }
                }).bind(this)

        // Runs last, once the adapter, refresh and default-view delegates have been assigned.
        presenter.renderResult()
    }


    override fun onResume() {
        super.onResume()
        BossV3_64_0.startSegmentTimer()
    }

    override fun onPause() {
        super.onPause()
        // Stops the timer started in onResume and logs the elapsed time as one show event per
        // visible period.
        BossLogCollector.logEventWithDuration("zyb_wwclb_ymbs_show", "", "", BossV3_64_0.stopSegmentTimer())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clears the flag after reloading, so later matching events skip reloading until
     * searchHomework sets the flag again. For example, marking one item done leads to exactly one
     * reload on the next index-0 phone event.
     */
    private fun refreshIfRequested() {
        val isRefresh = HomeworkRefreshConfig.isHomeworkListNeedRefresh()
        if (isRefresh) {
            presenter.reloadList()
            HomeworkRefreshConfig.setHomeworkListNeedRefresh(false)
        }
    }
}
