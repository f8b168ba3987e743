/*
 * Shows a paged homework list in a RecyclerView and wires the adapter, pull-to-refresh layout and
 * empty/error page to a HomeworkListPresenter that it creates in onViewCreated. Item taps go to
 * the host-supplied onItemClick. The adapter's second callback asks the presenter to mark that
 * homework done, which sets the shared HomeworkRefreshConfig flag. RxBus refresh events reload the
 * list only while that flag is set. onResume and onPause bracket a segment timer whose duration is
 * logged as a page-view event.
 */
package com.allalix.fudao.homework.list

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allalix.base.RefreshDelegate
import com.allalix.base.subscribeEvent
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bussiness.account.reloadList
import com.allalix.fudao.bosslog.BossV3_64_0
import com.allalix.fudao.homework.HomeworkRefreshConfig
import com.allalix.fudao.homework.R
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkItem
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.event.PadHomeworkListRefreshEvent
import com.allalix.hfs.fudao.datasource.event.PhoneHomeworkListRefreshEvent
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.tools.bind
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder
import kotlinx.android.synthetic.main.fragment_homework_list.*
import org.kodein.di.direct
import org.kodein.di.generic.instance

class HomeworkListFragment : BaseFragment(), HomeworkListContract.View {

    override lateinit var adapter: BaseQuickAdapter<HomeworkItem, *>

    /**
     * Holds the same adapter instance as adapter; both are assigned in onViewCreated and must not
     * be read before it.
     */
    override lateinit var dataListDelegate: BaseQuickAdapter<HomeworkItem, *>

    override lateinit var recyclerView: RecyclerView

    override lateinit var refreshDelegate: RefreshDelegate

    override lateinit var presenter: HomeworkListContract.Presenter

    /**
     * The host must assign this before onViewCreated runs, because the adapter is built from it
     * there and reading an unset lateinit throws.
     */
    lateinit var onItemClick: (HomeworkItem) -> Unit

    /**
     * Built lazily on first access because requireContext throws until the fragment is attached.
     */
    override val defaultViewDelegate: SimpleDefaultView by lazy {
        EmptyErrorPageBuilder(requireContext()).apply {
            emptyHint("暂无作业")
            emptyImageId(R.drawable.empty_img_homework)
            retryAction {
                presenter.loadMore()
            }
        }.build()
    }

    // 作业状态
    var homeworkStatus: Int = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_homework_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The inflated layout must contain a RecyclerView with this id, or the cast throws.
        recyclerView = this.view?.findViewById<View>(R.id.recyclerView) as RecyclerView
        // The presenter's init also stores itself into this view's presenter field; it must exist
        // before any adapter, refresh or bus callback below can fire.
        presenter = HomeworkListPresenter(this)
        dataListDelegate = HomeworkListAdapter(onItemClick, {
            presenter.searchHomework(it.id)
        }).apply {
            // Reaching the end of the list and the empty-page retry call loadMore, while
            // pull-to-refresh reloads the first page.
            setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    presenter.loadMore()
                }
            }, recyclerView)
        }
        adapter = dataListDelegate
        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = dataListDelegate
        }
        // Wraps the synthetic refreshLayout so the presenter can drive the refresh indicator
        // through the contract.
        refreshDelegate = RefreshWrapper(refreshLayout)
        refreshLayout.setOnRefreshListener {
            presenter.reloadList()
        }
        // Pad events trigger a reload only for index 0, and phone events only for index 1; any
        // other index is ignored.
        RxBus.add(PadHomeworkListRefreshEvent::class.java).subscribeEvent(
                {
                    if (it.index == 0) {
                        refreshIfNeeded()
                    }
                }
        ).bind(this)
        RxBus.add(PhoneHomeworkListRefreshEvent::class.java).subscribeEvent(
                {
                    if (it.index == 1) {
                        refreshIfNeeded()
                    }
                }
        ).bind(this)

        // Called last, so the views, adapter and listeners are all in place before the first
        // render.
        presenter.renderResult()
    }

    /**
     * Reloads at most once per flag setting: the flag is cleared right after the reload request,
     * so later events do nothing until searchHomework sets it again.
     */
    private fun refreshIfNeeded() {
        if (HomeworkRefreshConfig.isHomeworkListNeedRefresh()) {
            presenter.reloadList()
            HomeworkRefreshConfig.setHomeworkListNeedRefresh(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts the timer that onPause stops, so each logged duration covers one
        // visible span.
        BossV3_64_0.startSegmentTimer()
    }

    override fun onPause() {
        super.onPause()
        // The event name depends on whether AppInfo reports a phone; both branches log the same
        // stopped duration.
        if (lateInitKodein.direct.instance<AppInfo>().isPhone) {
            BossLogCollector.logEventWithDuration("zyb_ywclb_ymbs_show", "", "", BossV3_64_0.stopSegmentTimer())
        } else
            BossLogCollector.logEventWithDuration("zycp_ywcym_ymbs_show", "", "", BossV3_64_0.stopSegmentTimer())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
