/*
 * Shows a two-page pager of homework lists, with unfinished homework on page 0 and finished
 * homework on page 1. A switch button in the title stays in step with the pager in both
 * directions: tapping the switch moves the pager, and swiping the pager updates the switch. The
 * onItemClick callback must be assigned before the pager builds its pages, because each page
 * copies it when created. A red point label is shown or hidden in response to events from RxBus.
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
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkStatus
import com.allalix.hfs.fudao.datasource.event.HomeworkListRedPointEvent
import com.allalix.hfs.fudao.extensions.canNavigateBack
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.tools.bind
import com.allalix.yxdnaui.YxSwitchButton
import kotlinx.android.synthetic.main.fragment_homework_list_new.*

class NewHomeworkListFragment : BaseFragment() {


    // getItem reads this when creating each page, so reading it before assignment throws
    // UninitializedPropertyAccessException.
    lateinit var onItemClick: (HomeworkItem) -> Unit


    private lateinit var homeworkPagerAdapter: HomeworkPagerAdapter

    // Assigned from homeworkAsb in onViewCreated, so using it earlier throws.
    lateinit var titleSwitchButton: YxSwitchButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_homework_list_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleSwitchButton = homeworkAsb
        // Without a back destination, the icon is hidden and given an empty handler; otherwise
        // tapping it finishes the activity.
        if (!requireContext().canNavigateBack()) {
            leftIconIv.run {
                visibility = View.GONE
                onClick { }
            }
        } else {
            leftIconIv.onClick {
                requireActivity().finish()
            }
        }
        homeworkPagerAdapter = HomeworkPagerAdapter()
        // A true flag selects page 0 and false selects page 1, with a smooth scroll.
        titleSwitchButton.setButtonClickListener {
            homeworkVp
                    .setCurrentItem(if (it) 0 else 1, true)
        }
        homeworkVp.apply {
            adapter = homeworkPagerAdapter
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Keeps the switch correct after swipes: page 1 clears the left selection.
                    titleSwitchButton.setLeftSelected(position == 0)
                }
            })
        }

        // Each HomeworkListRedPointEvent drives showRedPoint with its isShow flag.
        RxBus.add(HomeworkListRedPointEvent::class.java)
                .a(uiScheduler())
                .k {
                    showRedPoint(it.isShow)
                }.bind(this)
    }

    private fun showRedPoint(show: Boolean) {
        val textView = redpointTv
        textView.visibility = if (show) View.VISIBLE else View.GONE
    }

    private inner class HomeworkPagerAdapter : FragmentPagerAdapter(childFragmentManager) {

        /**
         * A fixed count of two, so getItem throws for any other position.
         */
        override fun getCount(): Int = 2

        /**
         * FragmentPagerAdapter calls this only when it has no fragment for that position yet.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> UnfinishedHomeworkListFragment().apply {
                    onItemClick = this@NewHomeworkListFragment.onItemClick
                    homeworkStatus = HomeworkStatus.UNFINISHED
                }
                1 -> HomeworkListFragment().apply {
                    onItemClick = this@NewHomeworkListFragment.onItemClick
                    homeworkStatus = HomeworkStatus.FINISHED
                }
                else -> throw IndexOutOfBoundsException()
            }
        }

    }
}
