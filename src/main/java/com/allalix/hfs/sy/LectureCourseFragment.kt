/*
 * Shows a paged list of course packs from a search. The fragment reads its filters from the
 * arguments bundle in onActivityCreated, builds the adapter and presenter, then asks for page 1.
 * The presenter answers through showSearchResult, which replaces or appends list data and turns
 * load-more on or off. Pull gestures and refreshData send further requests with the stored
 * filters, so the presenter must exist before any of them runs.
 */
package com.allalix.hfs.sy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.allalix.career.R
import com.allalix.career.famous.activity.LectureCourseDetailActivity
import com.allalix.hfs.sy.contract.LectureSearchView
import com.allalix.hfs.sy.presenter.LectureSearchPresenter
import com.allalix.hfs.base.BaseFragment
import com.allalix.utils.ListUtils
import com.allalix.utils.ToastUtils
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail
import com.allalix.yxrequest.career.famous.entity.SearchResult
import kotlinx.android.synthetic.main.fragment_lecture_course.*

open class LectureCourseFragment : BaseFragment(), LectureSearchView {
    // These three view callbacks do nothing here; the empty state is shown by showSearchResult
    // instead.
    override fun showVideoUrl(url: String) {
    }

    override fun showSearchNum(result: SearchResult) {
    }

    override fun showEmptyView() {
    }
    // Decides whether grade, subject, type and version are sent with requests or replaced by null.
    private var fromHome = false
    private var keyword = ""
    private var grade = 0
    private var subject = 0
    private var type = 0
    private var version = 0
    // Passed unchanged to every searchCourses call; subclasses can change it.
    protected var target = 1
    protected val pageSize = 20
    // The next page to ask for on load-more. It is reset to 1 by a page-1 result and moves up by
    // one only after a full page.
    private var pageIndex = 1
    // The pageIndex parameter is the page the result belongs to and shadows the field. A value of
    // 1 replaces the list; any other value appends to it.
    override fun showSearchResult(pageIndex: Int, result: List<CoursePackDetail>) {
        if (pageIndex == 1) {
            this.pageIndex = 1
            swipeRefreshLayout.finishRefresh()
            if (!ListUtils.isEmpty(result)) {
                courseAdapter.setNewData(result)
                // A full page means more results may follow
                if (result.size == pageSize) {
                    // For example, a first page of 20 items sets the field to 2, so the next
                    // load-more asks for page 2.
                    this.pageIndex++
                    swipeRefreshLayout.setEnableLoadMore(true)
                } else {
                    swipeRefreshLayout.setEnableLoadMore(false)
                }
                empty.visibility = View.GONE
            } else {
                swipeRefreshLayout.setEnableLoadMore(false)
                empty.visibility = View.VISIBLE
            }
        } else {
            // Stops the load-more footer whatever the result holds.
            swipeRefreshLayout.finishLoadMore()
            empty.visibility = View.GONE
            if (!ListUtils.isEmpty(result)) {
                courseAdapter.addData(result)
                // Continuing the example, page 2 with 20 items moves the field to 3, while page 2
                // with 7 items leaves it at 2 and disables load-more.
                if (result.size == pageSize) {
                    this.pageIndex++
                    swipeRefreshLayout.setEnableLoadMore(true)
                } else {
                    swipeRefreshLayout.setEnableLoadMore(false)
                }
            } else {
                // An empty later page keeps the current list, shows a toast and stops further
                // load-more.
                ToastUtils.show(context(), "\u6ca1\u6709\u66f4\u591a\u4e86")
                swipeRefreshLayout.setEnableLoadMore(false)
            }
        }

    }

    // Both are set in onActivityCreated; touching them earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var courseAdapter: LectureCourseAdapter
    protected lateinit var presenter: LectureSearchPresenter

    companion object {
        private const val KEY_IS_FROM_HOME = "key_is_from_home"
        private const val KEY_KEYWORD = "key_keyword"
        private const val KEY_GRADE = "key_grade"
        private const val KEY_SUBJECT = "key_subject"
        private const val KEY_TYPE = "key_type"
        private const val KEY_VERSION = "key_version"
        /**
         * Defaults to not coming from home. The keyword may be null.
         */
        fun newInstance(fromHome: Boolean = false, keyword: String?, grade: Int, subject: Int, type: Int, version: Int, versionParam: String = "", byGrade: Boolean = false): LectureCourseFragment {
            val fragment = LectureCourseFragment()
            fragment.updateArguments(fromHome, keyword, grade, subject, type, version, versionParam, byGrade)
            return fragment
        }
    }

    /** versionParam and byGrade are what SyLiveFragment passes; the course search takes neither. */
    @Suppress("UNUSED_PARAMETER")
    fun updateArguments(fromHome: Boolean, keyword: String?, grade: Int, subject: Int, type: Int, version: Int, versionParam: String, byGrade: Boolean) {
            // Replaces the whole bundle. Its values are read only in onActivityCreated, so later
            // filter changes go through refreshData.
            val bundle = Bundle()
            bundle.putBoolean(KEY_IS_FROM_HOME, fromHome)
            bundle.putString(KEY_KEYWORD, keyword)
            bundle.putInt(KEY_GRADE, grade)
            bundle.putInt(KEY_SUBJECT, subject)
            bundle.putInt(KEY_TYPE, type)
            bundle.putInt(KEY_VERSION, version)
            arguments = bundle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_lecture_course, container, false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        arguments?.let {
            fromHome = it.getBoolean(KEY_IS_FROM_HOME)
            // Bundle.getString with a default returns the default for a null value, so a null
            // keyword becomes an empty string.
            keyword = it.getString(KEY_KEYWORD, "")
            grade = it.getInt(KEY_GRADE)
            subject = it.getInt(KEY_SUBJECT)
            type = it.getInt(KEY_TYPE)
            version = it.getInt(KEY_VERSION)
        }
        // The adapter and presenter must be ready before the first request, because its result is
        // written into courseAdapter.
        initAdapter()
        presenter = LectureSearchPresenter(this)
        // Grade, subject, type and version filters only apply when opened from home
        requestPage(1)


    }

    /** Asks for one page of courses; the home and the search filter by their arguments. */
    protected open fun requestPage(page: Int) {
        // The first argument is the current time in milliseconds as text. Outside home, all four
        // filters are null, so only the keyword and target narrow the search.
        presenter.searchCourses(System.currentTimeMillis().toString(), keyword, if (fromHome) grade else null, if (fromHome) subject else null, if (fromHome) type else null, if (fromHome) version else null, target, page, pageSize, null)
    }

    private fun initAdapter() {
        courseAdapter = LectureCourseAdapter()
        courseAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as CoursePackDetail
            // Opens the detail screen for the tapped course pack by its _id.
            LectureCourseDetailActivity.start(requireActivity(), item._id)
        }
        recyclerView.adapter = courseAdapter
        swipeRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            // onLoadMore requests the page at pageIndex; onRefresh starts again from page 1 with the
            // same filters.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // pageIndex has already been advanced by the previous full page.
                requestPage(pageIndex)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestPage(1)
            }

        })
    }

    // The new filters are kept so later page requests reuse them. pageIndex is reset when the
    // page-1 result arrives.
    // versionParam is what SyLiveFragment passes; the course search takes no version list.
    fun refreshData(@Suppress("UNUSED_PARAMETER") versionParam: String, grade: Int, subject: Int, type: Int, version: Int) {
        // The filters are stored even when fromHome is false, but in that case they are still sent
        // as null.
        this.grade = grade
        this.subject = subject
        this.type = type
        this.version = version
        // This calls the presenter directly rather than requestPage, so a subclass override of
        // requestPage does not apply here. The keyword stays unchanged.
        presenter.searchCourses(System.currentTimeMillis().toString(), keyword, if (fromHome) this.grade else null, if (fromHome) this.subject else null, if (fromHome) this.type else null, if (fromHome) this.version else null, target, 1, pageSize, null)
    }

    // Only defers to the base class; the adapter and listeners are not released here.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
