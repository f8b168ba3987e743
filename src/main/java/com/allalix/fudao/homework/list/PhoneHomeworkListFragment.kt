/*
 * Shows the phone homework list as a two-page ViewPager, with unfinished homework (status 1) and
 * other homework (status 2), kept in step with a two-sided switch: a tap picks page 0 or 1, and a
 * page change sets which side is selected. The selected page index is remembered and posted as a
 * PhoneHomeworkListRefreshEvent on each resume. onItemClick must be assigned before the pager
 * builds its pages, which copy it, and a red point follows HomeworkListRedPointEvent while the
 * view lives.
 */
package com.allalix.fudao.homework.list

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.fudao.homework.R
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkItem
import com.allalix.hfs.fudao.datasource.event.HomeworkListRedPointEvent
import com.allalix.hfs.fudao.datasource.event.PhoneHomeworkListRefreshEvent
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.tools.bindToLifecycle
import kotlinx.android.synthetic.main.fragment_homework_list_phone.*

/**
 * 手机端作业列表
 */
class PhoneHomeworkListFragment : BaseFragment() {

    private lateinit var homeworkPagerAdapter: HomeworkPagerAdapter

    // Index of the selected page, updated by the page listener and read in onResume; it stays 0
    // until the user moves away from the first page.
    private var position: Int = 0

    // Because this is lateinit, reading it in getItem before it is assigned throws
    // UninitializedPropertyAccessException.
    lateinit var  onItemClick : ((HomeworkItem) -> Unit)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_homework_list_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        leftIconIv.onClick {
            // The back icon closes the whole host activity rather than popping this fragment.
            requireActivity().finish()
        }
        setupSwitchButton()
        homeworkPagerAdapter = HomeworkPagerAdapter()
        homeworkVp.adapter = homeworkPagerAdapter
        homeworkVp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                this@PhoneHomeworkListFragment.position = position
                homeworkAsb.setLeftSelected(position == 0)
            }
        })
        RxBus.add(HomeworkListRedPointEvent::class.java).observeOn(uiScheduler()).subscribe {
            setRedPointVisible(it.show)
        }.bindToLifecycle(this)
    }

    private fun setupSwitchButton() {
        homeworkAsb?.let {
            it.setButtonClickListener {
                // true means the left side was tapped and maps to page 0; false maps to page 1.
                homeworkVp.setCurrentItem(if (it) 0 else 1, true)
            }
        }
    }

    private fun setRedPointVisible(visible: Boolean) {
        if (visible) {
            phoneRedPointTv?.visibility = View.VISIBLE
        } else {
            phoneRedPointTv?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Lets the page lists reload when the user returns to the screen; on the first resume the
        // index is 0.
        RxBus.post(PhoneHomeworkListRefreshEvent(position))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class HomeworkPagerAdapter : FragmentPagerAdapter(childFragmentManager) {

        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> return UnfinishedHomeworkListFragment().apply {
                    this@apply.onItemClick = this@PhoneHomeworkListFragment.onItemClick
                    homeworkStatus = 1
                }
                1 -> return HomeworkListFragment().apply {
                    this@apply.onItemClick = this@PhoneHomeworkListFragment.onItemClick
                    homeworkStatus = 2
                }
                else -> throw IndexOutOfBoundsException()
            }
        }

        override fun getCount(): Int {
            return 2
        }
    }
}
