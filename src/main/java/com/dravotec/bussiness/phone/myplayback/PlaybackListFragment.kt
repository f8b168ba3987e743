/*
 * Shows a paged list of lesson playbacks and sends a tapped item to a matching replay screen.
 * newInstance stores lesson types and a show-type flag in the arguments. onActivityCreated reads
 * them, builds the presenter and adapter, and wires load-more, item-child taps and pull-to-refresh
 * to the presenter. showPlaybackPage, the view-contract callback, turns an item's status into a
 * toast or a replay activity. The lateinit fields are set only in onActivityCreated, so they must
 * not be read before it runs.
 */
package com.dravotec.bussiness.phone.myplayback

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravotec.bussiness.ReplayLocalActivity
import com.dravotec.bussiness.ReplayWebViewActivity
import com.dravotec.bussiness.playback.PlaybackListContractForPhone
import com.dravotec.bussiness.playback.PlaybackListPresenterForPhone
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allalix.base.RefreshDelegate
import com.allalix.fudao.bussiness.account.reloadList
import com.allalix.fudao.replay.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackItem
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.UserDataSource
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder
import kotlinx.android.synthetic.main.fragment_playback_list.*
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * 回放列表
 */
class PlaybackListFragment : BaseFragment(), PlaybackListContractForPhone.View {

    override lateinit var recyclerView: RecyclerView

    override lateinit var refreshDelegate: RefreshDelegate

    override lateinit var dataListDelegate: BaseQuickAdapter<PlaybackItem, *>

    override lateinit var adapter: BaseQuickAdapter<PlaybackItem, *>

    /**
     * Built lazily on first use because it needs a context. The retry action asks the presenter
     * for more items rather than a full reload.
     */
    override val defaultViewDelegate: SimpleDefaultView by lazy {
        EmptyErrorPageBuilder(requireContext())
                .emptyHint("暂无课程回放")
                .emptyImageId(R.drawable.empty_img_video)
                .retryAction {
                    presenter.loadMore()
                }
                .build()
    }

    override lateinit var presenter: PlaybackListContractForPhone.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_playback_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        recyclerView = view?.findViewById<View>(R.id.recyclerView) as RecyclerView

        // With no arguments or no stored array, the presenter receives four zeros as lesson types.
        val lessonTypes = arguments?.getIntArray(lessonTypeKey) ?: IntArray(4)

        val showType = arguments?.getBoolean(showTypeKey, true) ?: true

        // The spread operator passes the array as the presenter's vararg lesson types.
        presenter = PlaybackListPresenterForPhone(this, lateInitKodein.direct.instance<UserDataSource>(), *lessonTypes)

        dataListDelegate = MyPlaybackAdapter(lateInitKodein.direct.instance<UserInfoCache>().isGuest(), showType)

        // Both fields point to the same adapter instance.
        adapter = dataListDelegate

        adapter.bindToRecyclerView(recyclerView)

        // The listener is tied to this RecyclerView, so scrolling near the end asks the presenter
        // for the next page.
        adapter.setOnLoadMoreListener({
            presenter.loadMore()
        }, recyclerView)

        adapter.setOnItemChildClickListener { _, _, position ->
            val item = dataListDelegate.getItem(position)
            // A position with no item is ignored, so no playback request is sent.
            if (item != null) {
                presenter.requestPlaybackAddress(item)
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        // refreshLayout comes from the synthetic layout import. It is wrapped so the presenter can
        // drive the refresh indicator through refreshDelegate.
        refreshLayout.apply {
                    refreshDelegate = RefreshWrapper(this)
                    setOnRefreshListener {
                        presenter.reloadList()
                    }
                }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first after onActivityCreated.
        presenter.renderResult()
    }

    override fun showPlaybackPage(playbackItem: PlaybackItem) {
        // A status not listed here does nothing.
        when (playbackItem.status) {
            "lessonNotExist" -> toast("课程不存在")
            "lessonNotFinish" -> toast("课程未结束")
            "playbackNotGenerated" -> toast("回放还未生成")
            "playbackFailedGenerated" -> toast("回放生成失败")
            "playbackNotVideo" -> startActivity(ReplayWebViewActivity.getIntent(context, playbackItem.url, LessonTypeDef.parse2LessonTypeDef(playbackItem.type)))
            "playbackSuccessGenerated" -> ReplayLocalActivity.start(requireContext(), playbackItem.playbackUrl, LessonTypeDef.parse2LessonTypeDef(playbackItem.type))
        }
    }

    companion object {

        private const val lessonTypeKey = "playback_lesson_type"
        private const val showTypeKey = "is_show_type"

        /**
         * showType defaults to true here and when it is read back, so omitting it behaves the same
         * either way.
         */
        fun newInstance(types: IntArray, showType: Boolean = true): PlaybackListFragment {
            val fragment = PlaybackListFragment()

            val arguments = Bundle()
            arguments.putIntArray(lessonTypeKey, types)
            arguments.putBoolean(showTypeKey, showType)
            fragment.arguments = arguments

            return fragment
        }
    }
}
