/*
 * Searches lecture content and shows the hits in three tabs: courses, videos and teachers. The
 * grade, subject, type and version filters come from the launching intent. The presenter is asked
 * for hit counts first, with an empty query on open and with the typed text on each search tap.
 * Its callback showSearchNum rebuilds the tab titles with those counts and then calls
 * initViewPager, which builds a fresh adapter and three fragments for the current query.
 */
package com.allalix.career.famous.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.allalix.career.R
import com.allalix.career.famous.fragment.LectureTeacherFragment
import com.allalix.career.famous.fragment.LectureVideoFragment
import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.base.BaseFragment
import com.allalix.hfs.sy.LectureCourseFragment
import com.allalix.hfs.sy.contract.LectureSearchView
import com.allalix.hfs.sy.presenter.LectureSearchPresenter
import com.allalix.utils.extensions.onClick
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail
import com.allalix.yxrequest.career.famous.entity.SearchResult
import kotlinx.android.synthetic.main.activity_lecture_search.*

class LectureSearchActivity : BaseActivity(), LectureSearchView {

    private var searchText: String = ""
    private var grade: Int = 0
    private var subjectId: Int = 0
    private var typeId: Int = 0
    private var versionId: Int = 0

    // This is set in onCreate before initViews, which uses it at once.
    private lateinit var presenter: LectureSearchPresenter

    private var inputMethodManager: InputMethodManager? = null

    private fun initViews() {
        backIv.onClick { finish() }
        etSearch.onClick {
            searchText = inputEt.text.toString()
            // searchText is stored before the request so that initViewPager, run from the count
            // callback, builds the fragments with the same text.
            presenter.loadSearchNum(searchText)
        }
        ivCancel.onClick { inputEt.setText("") }
        // This is the first count request, made with an empty query, so the tabs appear once the
        // presenter answers and before the user types.
        presenter.loadSearchNum("")
    }

    // The adapter shares this list by reference, so the titles filled in showSearchNum are the
    // ones the tabs show.
    private var tabTitles: ArrayList<String> = ArrayList()

    private fun initViewPager() {
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard now that results are about to be shown.
        inputMethodManager!!.hideSoftInputFromWindow(inputEt.windowToken, 0)

        tabLayout.visibility = View.VISIBLE
        viewPager.visibility = View.VISIBLE
        //初始化各fragment
        var fragments = ArrayList<BaseFragment>()
        // The order of these adds sets the tab order and must match the title order in
        // showSearchNum.
        fragments.add(LectureCourseFragment.newInstance(false, searchText, grade, subjectId, typeId, versionId))
        fragments.add(LectureVideoFragment.newInstance(searchText, grade, subjectId, typeId, versionId))
        fragments.add(LectureTeacherFragment.newInstance(searchText, grade, subjectId, typeId, versionId))
        //ViewPager的adapter
        var seniorMemberAdd = LectureSearchAdapter(supportFragmentManager, tabTitles, fragments)

        viewPager.adapter = seniorMemberAdd
        tabLayout.setupWithViewPager(viewPager)
        // A limit of 2 with three pages keeps every tab alive, so switching tabs does not recreate
        // them.
        viewPager.offscreenPageLimit = 2
        viewPager.currentItem = 0
    }

    // Serves the prebuilt fragment list; each search creates a new adapter that replaces the old
    // one.
    inner class LectureSearchAdapter(fm: FragmentManager, titleList: List<String>, fragmentList: List<BaseFragment>) : FragmentStatePagerAdapter(fm) {
        var fragments = fragmentList
        var titles = titleList

        override fun getItemPosition(obj: Any): Int {
            // POSITION_NONE marks every item as stale on a data change, so the pager reuses no old
            // page.
            return PagerAdapter.POSITION_NONE
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            super.destroyItem(container, position, obj)
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lecture_search)
        grade = intent.getIntExtra(KEY_GRADE, 0)
        subjectId = intent.getIntExtra(KEY_SUBJECT, 0)
        typeId = intent.getIntExtra(KEY_TYPE, 0)
        versionId = intent.getIntExtra(KEY_VERSION, 0)
        presenter = LectureSearchPresenter(this@LectureSearchActivity)
        initViews()
    }

    override fun showSearchResult(pageIndex: Int, result: List<CoursePackDetail>) {

    }

    override fun showSearchNum(result: SearchResult) {
        tabTitles.clear()
        // For example, total_pack 12, total_section 30 and total_teacher 4 give the titles 课程(12),
        // 视频(30) and 老师(4).
        tabTitles.add("课程(${result.total_pack})")
        tabTitles.add("视频(${result.total_section})")
        tabTitles.add("老师(${result.total_teacher})")
        initViewPager()
    }

    override fun showEmptyView() {
    }

    override fun showVideoUrl(url: String) {

    }

    companion object {
        private const val KEY_GRADE = "key_grade"
        private const val KEY_SUBJECT = "key_subject"
        private const val KEY_TYPE = "key_type"
        private const val KEY_VERSION = "key_version"

        /**
         * 职业规划搜索视图
         */
        fun start(context: Context, grade: Int, subjectId: Int, typeId: Int, versionId: Int) {
            // onCreate reads each id back with 0 as its default, so a launch without one of these
            // extras filters by 0.
            val intent = Intent(context, LectureSearchActivity::class.java)
            intent.putExtra(KEY_GRADE, grade)
            intent.putExtra(KEY_SUBJECT, subjectId)
            intent.putExtra(KEY_TYPE, typeId)
            intent.putExtra(KEY_VERSION, versionId)
            context.startActivity(intent)
        }
    }
}
