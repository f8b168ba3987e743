/*
 * Shows playback items in a four-column staggered grid and opens the playback screen when an
 * item's child view is clicked. In onViewCreated the fragment reads the selected class from its
 * arguments and builds a presenter, which assigns itself to this view. It then binds the adapter
 * and wires load-more, pull-to-refresh and the empty-page retry to that presenter. The adapter
 * also serves as the data-list delegate, and each onResume asks the presenter to render its
 * result.
 */
package com.dravotec.bussiness.pad.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravotec.bussiness.pad.PadPlaybackActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allalix.base.RefreshDelegate
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bussiness.account.reloadList
import com.allalix.fudao.replay.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackItem
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.UserDataSource
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder
import kotlinx.android.synthetic.main.fragment_playback_pad.refreshLayout
import org.kodein.di.direct
import org.kodein.di.generic.instance

class PadPlaybackListFragment : BaseFragment(), PadPlaybackListContract.View {

    override val defaultViewDelegate: SimpleDefaultView
        get() = defaultViewLazy.value

    /**
     * Replaced in onViewCreated by the value stored by newInstance, so 4 only lasts until the view
     * is created.
     */
    private var selectClass = 4
    override lateinit var presenter: PadPlaybackListContract.Presenter

    override lateinit var adapter: BaseQuickAdapter<PlaybackItem, *>
    override lateinit var dataListDelegate: BaseQuickAdapter<PlaybackItem, *>
    override lateinit var refreshDelegate: RefreshDelegate
    override lateinit var recyclerView: RecyclerView


    /**
     * Built on first access; its retry calls presenter, so it must not be read before
     * onViewCreated has created the presenter.
     */
    private val defaultViewLazy: Lazy<SimpleDefaultView> = kotlin.lazy {
        EmptyErrorPageBuilder(requireContext())
            .emptyHint("暂无课程回放")
            .emptyImageId(R.drawable.empty_img_video)
            .retryAction {
                presenter.loadMore()
            }
            .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_playback_pad, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the fragment to have been created through newInstance; without arguments the !!
        // throws.
        selectClass = arguments!!.getSerializable(selectClassKey) as Int
        val dataSource: UserDataSource = lateInitKodein().direct.instance()
        // the presenter registers itself with this view
        PadPlaybackListPresenter(this, dataSource, selectClass)
        recyclerView = this.view?.findViewById<View>(R.id.recyclerView) as RecyclerView
        // Four columns laid out vertically.
        recyclerView.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        adapter = PadPlaybackListAdapter(selectClass)
        adapter.apply {
            bindToRecyclerView(recyclerView)
            setOnLoadMoreListener({
                presenter.loadMore()
            }, recyclerView)
            setOnItemChildClickListener { adapter, _, index ->
                val data = dataListDelegate.getItem(index)
                // The event is logged even when the index yields no item.
                BossLogCollector.instance.logEvent("sphf_splb_bf_click")
                // A null item skips the navigation.
                data?.run {
                    PadPlaybackActivity
                        .start(requireContext(), LessonTypeDef.parse2LessonTypeDef(type), lessonId, url)
                }
            }
        }
        // Both properties point at one adapter, so the contract can use either name.
        dataListDelegate = adapter
        refreshDelegate = RefreshWrapper(refreshLayout)
        refreshLayout.setOnRefreshListener {
            presenter.reloadList()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is rendered again when returning from the playback
        // screen.
        presenter.renderResult()
    }

    private fun doNothing() {}


    companion object {

        private const val selectClassKey = "SELECT_CLASS_KEY"

        fun newInstance(selectSubject: Int): PadPlaybackListFragment {
            val arguments = Bundle().apply {
                putSerializable(selectClassKey, selectSubject)
            }
            return PadPlaybackListFragment().apply {
                this.arguments = arguments
            }
        }
    }
}
