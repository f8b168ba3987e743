/*
 * Shows a paged list of lesson playbacks for the lesson type codes passed in its arguments, with a
 * header above the list that shows the date label of the top item. onActivityCreated connects the
 * RecyclerView, adapter, presenter and pull-to-refresh, then asks the presenter to render. The
 * presenter returns results through showNewData and addData, and both update the header. Tapping
 * an item child asks the presenter for a playback address, and showPlaybackPage picks the screen
 * or message from the item's status. changeLessonType swaps in a presenter for a single type.
 */
package com.dravotec.bussiness.phone.lessonplayback

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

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
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.UserDataSource
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.mvp.RefreshWrapper
import com.allalix.hfs.fudao.widget.SimpleDefaultView
import com.allalix.hfs.fudao.widget.emptyError.EmptyErrorPageBuilder

import kotlinx.android.synthetic.main.fragment_playback_review.*

import org.jetbrains.anko.dip
import org.kodein.di.direct
import org.kodein.di.generic.instance

class ReviewPlaybackFragment : BaseFragment(), PlaybackListContractForPhone.View {

    /**
     * Unlike addData, this reads the header from the new list's first item, not from firstItemPos,
     * so after a reload the header matches the top of the fresh data even if firstItemPos still
     * holds an older scroll position.
     */
    override fun showNewData(data: List<PlaybackItem>) {
        super.showNewData(data)
        if (data.isEmpty()) {
            topHeaderLl.visibility = View.GONE
        } else {
            topHeaderLl.visibility = View.VISIBLE
            topHeaderTv.text = data[0].itemDateType
        }
    }

    override lateinit var refreshDelegate: RefreshDelegate

    /**
     * Built on first access and needs the fragment attached, since requireContext throws
     * otherwise; its retry action calls loadMore, not reloadList.
     */
    override val defaultViewDelegate: SimpleDefaultView by lazy {
        EmptyErrorPageBuilder(this.requireContext())
                .emptyHint("暂无课程回放")
                .emptyImageId(R.drawable.empty_img_video)
                .retryAction {
                    presenter.loadMore()
                }
                .build()
    }

    /**
     * Statuses not listed fall through with no action. A generated video opens the local player
     * with playbackUrl, while playbackNotVideo opens a web view with url instead; both map the
     * item's type through parse2LessonTypeDef.
     */
    override fun showPlaybackPage(playbackItem: PlaybackItem) {
        when (playbackItem.status) {
            "playbackSuccessGenerated" ->
                ReplayLocalActivity.start(requireContext(), playbackItem.playbackUrl, LessonTypeDef.parse2LessonTypeDef(playbackItem.type))
            "playbackFailedGenerated" -> toast("回放生成失败")
            "lessonNotExist" -> toast("课程不存在")
            "lessonNotFinish" -> toast("课程未结束")
            "playbackNotVideo" -> {
                startActivity(ReplayWebViewActivity.getIntent(context, playbackItem.url, LessonTypeDef.parse2LessonTypeDef(playbackItem.type)))
            }
            "playbackNotGenerated" -> toast("回放还未生成")
        }
    }

    /**
     * The four zeros are replaced in onActivityCreated, and changeLessonType's fallback branch
     * reuses this array.
     */
    var types = IntArray(4)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_playback_review, container, false)
    }

    override fun addData(data: List<PlaybackItem>) {
        super.addData(data)
        updateTopHeader()
    }

    /**
     * Changes only when the scroll state changes. findFirstVisibleItemPosition can return -1 when
     * no row is visible, so updateTopHeader clamps it with Math.max, turning -1 into index 0.
     */
    private var firstItemPos: Int = 0
    private fun updateTopHeader() {
        if (adapter.data == null || adapter.data.isNullOrEmpty()) return
        topHeaderTv.text = adapter.data[Math.max(0, firstItemPos)].itemDateType
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        recyclerView = view?.findViewById(R.id.recyclerView) as RecyclerView
        // The non-null assertion throws unless the fragment was built by newInstance with a types
        // array.
        types = arguments?.getIntArray(playbackLessonTypeKey)!!
        // A copy is spread as varargs, so the presenter does not share this fragment's array.
        presenter = PlaybackListPresenterForPhone(this, lateInitKodein.direct.instance<UserDataSource>(), *(types.copyOf()))
        adapter = ReviewPlaybackAdapter()
        // The same adapter serves as both the displayed adapter and the data list delegate that
        // item clicks read from.
        dataListDelegate = adapter
        adapter.bindToRecyclerView(recyclerView)
        adapter.setOnLoadMoreListener({ presenter.loadMore() }, recyclerView)
        adapter.setOnItemChildClickListener { _, _, position ->
            dataListDelegate.getItem(position)?.let { presenter.requestPlaybackAddress(it) }
        }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Sets a 30dp top margin on the list, converted to pixels by dip; these LinearLayout
        // params assume the list's parent is a LinearLayout.
        layoutParams.setMargins(0, requireActivity().dip(30), 0, 0)
        recyclerView.layoutParams = layoutParams

        // The header updates on scroll state changes (dragging, settling, idle), not on every
        // scrolled pixel.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                    firstItemPos = it.findFirstVisibleItemPosition()
                    updateTopHeader()
                }
            }
        })
        refreshLayout.run {
            refreshDelegate = RefreshWrapper(this)
            setOnRefreshListener {
                presenter.reloadList()
            }
        }
        // Runs last, because results arrive through showNewData and addData, which need the
        // adapter, header views and refresh delegate already set.
        presenter.renderResult()
    }

    companion object {
        private const val playbackLessonTypeKey = "playback_lesson_type"
        private const val isShowTypeKey = "is_show_type"
        /**
         * Builds the arguments that onActivityCreated reads; the types array under
         * playbackLessonTypeKey is required there.
         */
        fun newInstance(types: IntArray, isShow: Boolean = true): ReviewPlaybackFragment {
            val fragment = ReviewPlaybackFragment()
            val bundle = Bundle()
            bundle.putIntArray(playbackLessonTypeKey, types)
            bundle.putBoolean(isShowTypeKey, isShow)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Known labels map to one type code each: 正式 to 2, 试听 to 1, 答疑 to 3, 软测 to 4. Any other label
     * restores the full types array from the arguments. Each branch replaces the presenter and
     * renders again.
     */
    fun changeLessonType(currPlayType: String) {
        when (currPlayType) {
            //  正式课
            "正式" -> {
                presenter = PlaybackListPresenterForPhone(this, lateInitKodein.direct.instance<UserDataSource>(), 2)
                presenter.renderResult()
            }
            //  试听课
            "试听" -> {
                presenter = PlaybackListPresenterForPhone(this, lateInitKodein.direct.instance<UserDataSource>(), 1)
                presenter.renderResult()
            }
            //  答疑
            "答疑" -> {
                presenter = PlaybackListPresenterForPhone(this, lateInitKodein.direct.instance<UserDataSource>(), 3)
                presenter.renderResult()
            }
            "软测" -> {
                presenter = PlaybackListPresenterForPhone(this, lateInitKodein.direct.instance<UserDataSource>(), 4)
                presenter.renderResult()
            }

            else -> {
                presenter = PlaybackListPresenterForPhone(this, lateInitKodein.direct.instance<UserDataSource>(), *(types.copyOf()))
                presenter.renderResult()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * These lateinit members, like refreshDelegate, are set in onActivityCreated; reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var dataListDelegate: BaseQuickAdapter<PlaybackItem, *>
    override lateinit var adapter: BaseQuickAdapter<PlaybackItem, *>
    override lateinit var presenter: PlaybackListContractForPhone.Presenter
    override lateinit var recyclerView: RecyclerView

}
