/*
 * Shows the course packs found for a keyword, grouped by teacher, in a list with pull-to-refresh
 * and paged load-more. onActivityCreated reads the keyword from the arguments, builds the list and
 * asks LectureSearchPresenter for page 1. The presenter calls back into showSearchResult, which
 * replaces or extends the adapter's data. It also moves pageIndex forward and switches load-more
 * on or off. Tapping a row stacks a TeacherCourseFragment showing that teacher's packs over the
 * list.
 */
package com.allalix.career.famous.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.allalix.career.R
import com.allalix.career.famous.adapter.LectureTeacherAdapter
import com.allalix.hfs.base.BaseFragment
import com.allalix.hfs.sy.contract.LectureSearchView
import com.allalix.hfs.sy.presenter.LectureSearchPresenter
import com.allalix.page.YxPage1A
import com.allalix.utils.ListUtils
import com.allalix.utils.ToastUtils
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail
import com.allalix.yxrequest.career.famous.entity.RecommendationEntity
import com.allalix.yxrequest.career.famous.entity.SearchResult
import kotlinx.android.synthetic.main.fragment_lecture_teacher.*

class LectureTeacherFragment : BaseFragment(), LectureSearchView {
    // Assigned in onActivityCreated after setupList; the refresh and load-more listeners read it
    // only when they fire.
    private lateinit var presenter: LectureSearchPresenter
    private var keyword: String = ""
    private var grade = 0
    private var subject = 0
    private var type = 0
    private var version = 0
    private lateinit var teacherAdapter: LectureTeacherAdapter
    // Sent as the target argument of every searchCourses call made here.
    private var target = 3
    private val pageSize = 20
    // The next page number to request. For example, a first page of 20 items moves it to 2, and a
    // later full page moves it to 3. A 7-item page leaves it unchanged and turns load-more off.
    private var pageIndex = 1
    lateinit var teacherCourseFragment: TeacherCourseFragment

    companion object {
        private const val KEY_KEYWORD = "key_keyword"
        private const val KEY_GRADE = "key_grade"
        private const val KEY_SUBJECT = "key_subject"
        private const val KEY_TYPE = "key_type"
        private const val KEY_VERSION = "key_version"

        /**
         * Stores type as the grade, type1 as the subject and type2 as the type. These are read
         * back under the same keys in onActivityCreated.
         */
        fun newInstance(keyword: String?, type: Int, type1: Int, type2: Int, version: Int): LectureTeacherFragment {
            val fragment = LectureTeacherFragment()
            val bundle = Bundle()
            bundle.putString(KEY_KEYWORD, keyword)
            bundle.putInt(KEY_GRADE, type)
            bundle.putInt(KEY_SUBJECT, type1)
            bundle.putInt(KEY_TYPE, type2)
            bundle.putInt(KEY_VERSION, version)
            fragment.arguments = bundle
            return fragment
        }
    }

    // The presenter's pageIndex decides the case: 1 means the list restarts with setNewData, and
    // anything else appends with addData.
    override fun showSearchResult(pageIndex: Int, result: List<CoursePackDetail>) {
        if (pageIndex == 1) {
            // a fresh first page restarts paging
            this.pageIndex = 1
            swipeRefreshLayout.finishRefresh()
            // An empty first page shows the empty view and turns off load-more, since no further
            // page can follow.
            if (ListUtils.isEmpty(result)) {
                swipeRefreshLayout.setEnableLoadMore(false)
                empty.visibility = View.VISIBLE
            } else {
                teacherAdapter.setNewData(result)
                // Only a page filled to pageSize suggests more data, so only then is the next page
                // number advanced and load-more kept on.
                if(result.size == pageSize){
                    this.pageIndex++
                    swipeRefreshLayout.setEnableLoadMore(true)
                }else{
                    swipeRefreshLayout.setEnableLoadMore(false)
                }
                empty.visibility = View.GONE
            }
        } else {
            // Stops the load-more spinner whether or not the page brought data.
            swipeRefreshLayout.finishLoadMore()
            empty.visibility = View.GONE
            if(ListUtils.isEmpty(result)){
                // An empty later page means the list is exhausted, so the user is told and
                // load-more is switched off.
                ToastUtils.showToast(context(),"没有更多了")
                swipeRefreshLayout.setEnableLoadMore(false)
            }else{
                teacherAdapter.addData(result)
                if(result.size == pageSize){
                    this.pageIndex++
                    swipeRefreshLayout.setEnableLoadMore(true)
                }else{
                    swipeRefreshLayout.setEnableLoadMore(false)
                }
            }
        }
    }
    // The presenter may call these three callbacks, but this list shows nothing for them.
    override fun showSearchNum(result: SearchResult) {}
    override fun showEmptyView() {}
    override fun showVideoUrl(url: String) {}
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_lecture_teacher, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            // The default "" is used both when the key is missing and when newInstance stored a
            // null keyword.
            keyword = it.getString(KEY_KEYWORD, "")
            grade = it.getInt(KEY_GRADE)
            subject = it.getInt(KEY_SUBJECT)
            type = it.getInt(KEY_TYPE)
            version = it.getInt(KEY_VERSION)
        }
        // The listeners set up here must exist before the first search result arrives, and that
        // result uses teacherAdapter.
        setupList()
        presenter = LectureSearchPresenter(this)
        // Requests page 1; the current time in milliseconds is passed as the first argument of
        // each call.
        presenter.searchCourses(
            System.currentTimeMillis().toString(),
            keyword,
            null,
            null,
            null,
            null,
            target,
            1,
            pageSize, null
        )
    }

    private fun setupList() {
        // Each row click stacks a TeacherCourseFragment over rootView. Its callback removes that
        // same fragment through the manager holding it (this one's childFragmentManager), so it
        // keeps working on a fragment restored after recreation.
        teacherAdapter = LectureTeacherAdapter {
            teacherCourseFragment =
                TeacherCourseFragment.newInstance(it.teacher_name, ArrayList<RecommendationEntity>(it.packs)) { frag ->
                    frag.requireFragmentManager().beginTransaction()
                        .remove(frag)
                        .commit()
                }
            // commitAllowingStateLoss avoids an exception when a row is tapped after the state has
            // been saved. In that case the added fragment may be lost on restore.
            childFragmentManager.beginTransaction()
                .add(R.id.rootView, teacherCourseFragment, "TeacherCourseFragment")
                .commitAllowingStateLoss()
        }
        recyclerView.adapter = teacherAdapter
        swipeRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Asks for the page that showSearchResult last advanced pageIndex to.
                presenter.searchCourses(
                    System.currentTimeMillis().toString(),
                    keyword,
                    null,
                    null,
                    null,
                    null,
                    target,
                    pageIndex,
                    pageSize, null
                )
            }

            // Always asks for page 1; showSearchResult then resets pageIndex and replaces the
            // list.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.searchCourses(
                    System.currentTimeMillis().toString(),
                    keyword,
                    null,
                    null,
                    null,
                    null,
                    target,
                    1,
                    pageSize, null
                )
            }
        })
    }

    // Only delegates to the base class; no view state is released here.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
