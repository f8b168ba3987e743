/*
 * Shows a courseware container as a list of link titles beside a pager with one page per
 * courseware item, all read from the fragment's arguments. newInstance packs the container, width,
 * send flag and question index into a Bundle, and onActivityCreated unpacks them once the view
 * exists. bindLinks fills the title adapter with the links and the pager with the courseware of
 * every link in order. If the question index is above zero, both lists are moved to the entries
 * whose range contains it.
 */
package com.allalix.fudao.resource.courseware

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.page.AfdPage1A
import com.allalix.fudao.resource.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareContainer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareEntity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LinkEntity
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.widget.HackyViewPager
import org.jetbrains.anko.dip

class CoursewareFragment : BaseFragment() {

    companion object {
        private const val containerKey = "key_courseware_container"
        private const val showWidthKey = "key_courseware_show_width"
        private const val needSendKey = "key_need_send"
        private const val currentQuestionIndexKey = "key_current_question_index"

        /**
         * Every key is always written here, so the fallbacks in onActivityCreated only apply to
         * arguments built some other way.
         */
        fun newInstance(coursewareContainer: CoursewareContainer, showWidth: Int, needSend: Boolean, currentIndex: Int = 0) =
                CoursewareFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(containerKey, coursewareContainer)
                        putInt(showWidthKey, showWidth)
                        putBoolean(needSendKey, needSend)
                        putInt(currentQuestionIndexKey, currentIndex)
                    }
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_courseware_new, container, false)
    }

    private var showWidth: Int = 0
    private var needSend: Boolean = false
    private var currentIndex: Int = 0
    private lateinit var titleAdapter: BaseQuickAdapter<LinkEntity, BaseViewHolder>
    private var pagerAdapter: CourseInfoFragmentAdapter? = null
    private val links = ArrayList<LinkEntity>()
    private val coursewareList = ArrayList<CoursewareEntity>()
    // 300dp converted to pixels
    private val defaultWidth by lazy {
        requireActivity().dip(300)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing or wrongly typed container falls back to an empty one, which bindLinks shows
        // through the empty view.
        val container = arguments?.getSerializable(containerKey) as? CoursewareContainer
                ?: CoursewareContainer()
        showWidth = arguments?.getInt(showWidthKey, defaultWidth) ?: defaultWidth
        needSend = arguments?.getBoolean(needSendKey, false) ?: false
        currentIndex = arguments?.getInt(currentQuestionIndexKey, 0) ?: 0
        // The title click callback moves the pager to the clicked entity's subLinkIndex, so that
        // value must be a position in the flattened coursewareList.
        titleAdapter = CoursewareTitleAdapter(showWidth) {
            val viewPager = requireView().findViewById<HackyViewPager>(R.id.coursewareViewPager)
            viewPager.setCurrentItem(it.subLinkIndex)
        }.apply {
            requireView().findViewById<RecyclerView>(R.id.titleRecyclerView).adapter = this
        }
        // Passes false to setPagingEnabled, so page changes come from the title callback and from
        // the initial selection in bindLinks.
        requireView().findViewById<HackyViewPager>(R.id.coursewareViewPager).setPagingEnabled(false)
        bindLinks(container.link)
    }

    private fun bindLinks(list: List<LinkEntity>?) {
        if (list == null || list.isEmpty()) {
            requireView().findViewById<AfdPage1A>(R.id.emptyView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<AfdPage1A>(R.id.emptyView).visibility = View.GONE
            links.clear()
            links.addAll(list)
            titleAdapter.setNewData(links)

            //update select pos
            if (currentIndex > 0){
                // The outer loop keeps the last link whose range contains currentIndex. The inner
                // index shadows the outer one, so currentCoursewareIndex is a position within that
                // link's own courseware list.
                var currentLinkIndex = 0
                var currentCoursewareIndex = 0
                links.forEachIndexed { index, linkEntity ->
                    if (linkEntity.range.contains(currentIndex)){
                        linkEntity.courseware.forEachIndexed { index, coursewareEntity ->
                            if (coursewareEntity.range.contains(currentIndex))
                                currentCoursewareIndex = index
                        }
                        currentLinkIndex = index
                    }
                }
                // Index 0 is the default selection, so only later links are scrolled to and
                // selected.
                if (currentLinkIndex > 0 && currentLinkIndex < links.size) {
                    requireView().findViewById<RecyclerView>(R.id.titleRecyclerView).scrollToPosition(currentLinkIndex)
                    (titleAdapter as? CoursewareTitleAdapter)?.updateSelection(currentLinkIndex, currentCoursewareIndex)
                }

            }

            // Flattens the courseware in link order. For example, links holding 2 and 3 items give
            // 5 pages, and the second link's first item is page 2.
            coursewareList.clear()
            list.forEach {
                coursewareList.addAll(it.courseware)
            }
            val viewPager = requireView().findViewById<HackyViewPager>(R.id.coursewareViewPager)
            // A new adapter is built on every bind, so getCount and getItem read the refreshed
            // coursewareList.
            pagerAdapter = CourseInfoFragmentAdapter()
            viewPager.adapter = pagerAdapter
            //update select pos
            if (currentIndex > 0){
                // Matches against the flattened list, so the pager position can differ from
                // currentCoursewareIndex, which only counts within one link.
                var currentPageIndex = 0
                coursewareList.forEachIndexed { index, courseware ->
                    if (courseware.range.contains(currentIndex)){
                        currentPageIndex = index
                    }
                }
                if (currentPageIndex > 0 && currentPageIndex < coursewareList.size) {
                    viewPager.setCurrentItem(currentPageIndex)
                }
            }
        }
    }

    /**
     * The pager is backed by childFragmentManager, so its page fragments belong to this fragment's
     * lifecycle rather than the activity's.
     */
    inner class CourseInfoFragmentAdapter : FragmentStatePagerAdapter(childFragmentManager) {
        override fun getItem(position: Int): Fragment {
            // Each page receives the same width, send flag and question index as this fragment,
            // together with its own courseware entity.
            return CoursewareInfoListFragment.newInstance(coursewareList[position], showWidth, needSend, currentIndex)
        }

        override fun getCount(): Int {
            return coursewareList.size;
        }

    }

}
