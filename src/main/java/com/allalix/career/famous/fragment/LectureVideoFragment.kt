/*
 * Shows a paged list of lecture videos that match a keyword, and plays the one the user taps.
 * onActivityCreated reads the arguments from newInstance, wires up the list and pull-to-refresh,
 * then creates the presenter and asks it for page 1. The presenter replies through the
 * LectureSearchView callbacks: showSearchResult fills or extends the adapter and moves pageIndex
 * on, and showVideoUrl opens the player. A tapped item is stored in courseDetail and videoName
 * before its URL is requested, so the later showVideoUrl call plays and counts that same item.
 */
package com.allalix.career.famous.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.allalix.career.R
import com.allalix.career.famous.adapter.LectureVideoAdapter
import com.allalix.hfs.base.BaseFragment
import com.allalix.hfs.error.activity.VideoPlayActivity
import com.allalix.hfs.sy.contract.LectureSearchView
import com.allalix.hfs.sy.presenter.LectureSearchPresenter
import com.allalix.page.YxPage1A
import com.allalix.utils.ListUtils
import com.allalix.utils.ToastUtils
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail
import com.allalix.yxrequest.career.famous.entity.SearchResult

class LectureVideoFragment : BaseFragment(), LectureSearchView {
    private var keyword = ""   //搜索关键字
    private var grade = 0   //年级
    private var subject = 0    //科目
    private var type = 0   //课程类型
    private var version = 0    //. 教材版本
    /**
     * Passed as the target argument of every search request and never changed.
     */
    private var target = 2

    private var videoName = ""

    private var courseDetail = CoursePackDetail()
    private lateinit var videoAdapter: LectureVideoAdapter

    private lateinit var presenter: LectureSearchPresenter

    private val pageSize = 20
    /**
     * Page that the next load-more will request. It starts at 1 and moves forward only after a
     * full page arrives.
     */
    private var pageIndex = 1

    /**
     * Opens VideoPlayActivity with the URL and title as extras, then reports a play for
     * courseDetail, which holds the last item tapped.
     */
    private fun playVideo(url: String, title: String) {
        val intent = Intent(requireContext(), VideoPlayActivity::class.java)
        intent.putExtra("type", "key_video_url")
        intent.putExtra("video_url", url)
        intent.putExtra("title_name", title)
        requireContext().startActivity(intent)
        presenter.addVideoPlayCount(courseDetail._id)
    }

    private fun setupViews() {
        // A tap stores the item and asks the presenter for its URL with a fixed string and the
        // item's platform_source. Playback starts later, in showVideoUrl.
        videoAdapter = LectureVideoAdapter {
            courseDetail = it
            videoName = it.section_name
            presenter.loadVideoUrl(it._id, "course.example", 1, it.platform_source)
        }

        view!!.findViewById<RecyclerView>(R.id.recyclerView)
                .adapter = videoAdapter

        view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                    // Requests the page held in pageIndex, which showSearchResult has already
                    // moved past the last full page it received.
                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        presenter.searchCourses(
                            System.currentTimeMillis().toString(),
                            keyword, null, null, null, null, target, pageIndex, pageSize, null
                        )
                    }

                    // A refresh always asks for page 1, so its result takes the first-page branch
                    // in showSearchResult and replaces the whole list.
                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        presenter.searchCourses(
                            System.currentTimeMillis().toString(),
                            keyword, null, null, null, null, target, 1, pageSize, null
                        )
                    }
                })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // getString with a default gives "" when newInstance stored a null keyword, and getInt
        // gives 0 for a missing key.
        arguments?.let {
            keyword = it.getString(KEY_KEYWORD, "")
            grade = it.getInt(KEY_GRADE)
            subject = it.getInt(KEY_SUBJECT)
            type = it.getInt(KEY_TYPE)
            version = it.getInt(KEY_VERSION)
        }

        // setupViews needs the inflated view, which exists here because onCreateView has already
        // returned. Its listeners only use presenter when they fire, which is after presenter is
        // assigned below.
        setupViews()

        presenter = LectureSearchPresenter(this)
        presenter.searchCourses(
            System.currentTimeMillis().toString(),
            keyword, null, null, null, null, target, 1, pageSize, null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(
            R.layout.fragment_lecture_video, container,
            false
        )
    }

    /**
     * The branch is chosen by the page number the presenter reports, not by the field. Example
     * with pageSize 20: page 1 returns 20 items, so the list is replaced, pageIndex becomes 2 and
     * load-more is turned on. Page 2 then returns 7 items, so they are appended, pageIndex stays
     * at 2 and load-more is turned off.
     */
    override fun showSearchResult(pageIndex: Int, result: List<CoursePackDetail>) {
        if (pageIndex == 1) {
            view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout).finishRefresh()
            // a first page restarts paging
            this.pageIndex = 1
            if (!ListUtils.isEmpty(result)) {
                videoAdapter.setNewData(result)

                if (result.size == pageSize) {
                    this.pageIndex++
                    view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                            .setEnableLoadMore(true)
                } else {
                    view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                            .setEnableLoadMore(false)
                }
                view!!.findViewById<YxPage1A>(R.id.empty).visibility = View.GONE
            } else {
                view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                        .setEnableLoadMore(false)
                view!!.findViewById<YxPage1A>(R.id.empty).visibility = View.VISIBLE
            }
        } else {
            view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout).finishLoadMore()
            view!!.findViewById<YxPage1A>(R.id.empty).visibility = View.GONE

            if (!ListUtils.isEmpty(result)) {
                videoAdapter.addData(result)

                if (result.size == pageSize) {
                    this.pageIndex++
                    view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                            .setEnableLoadMore(true)
                } else {
                    view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                            .setEnableLoadMore(false)
                }
            } else {
                ToastUtils.show(context(), "没有更多了")
                view!!.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
                        .setEnableLoadMore(false)
            }
        }
    }

    override fun showSearchNum(result: SearchResult) {

    }

    override fun showVideoUrl(url: String) {
        // videoName was set when the item was tapped, so the title matches the URL that was
        // requested then.
        playVideo(url, videoName)
    }

    override fun showEmptyView() {
    }

    companion object {
        private const val KEY_KEYWORD = "key_keyword"
        private const val KEY_GRADE = "key_grade"
        private const val KEY_SUBJECT = "key_subject"
        private const val KEY_TYPE = "key_type"
        private const val KEY_VERSION = "key_version"

        /**
         * The values travel in the arguments Bundle, so they are still there when the system
         * recreates the fragment.
         */
        fun newInstance(
            keyword: String?,
            grade: Int,
            subject: Int,
            type: Int,
            version: Int
        ): LectureVideoFragment {
            val fragment = LectureVideoFragment()

            val bundle = Bundle()
            bundle.putString(KEY_KEYWORD, keyword)
            bundle.putInt(KEY_GRADE, grade)
            bundle.putInt(KEY_SUBJECT, subject)
            bundle.putInt(KEY_TYPE, type)
            bundle.putInt(KEY_VERSION, version)
            fragment.arguments = bundle

            return fragment
        }
    }
}
