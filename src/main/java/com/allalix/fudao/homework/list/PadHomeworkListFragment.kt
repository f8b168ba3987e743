/*
 * Shows the pad homework list as a three-page ViewPager kept in step with a switch button:
 * selecting a page updates the button, and a button tap moves the pager. The child adapter builds
 * two homework lists, with homeworkStatus 1 and 2, plus an evaluation list whose uncommitted items
 * are opened by posting a DoEvaluationEvent over RxBus. The caller passes a container id through
 * newInstance and should set onItemClick before the pages are created, because each page copies
 * the handler when it is built. A HomeworkListRedPointEvent stream shows or hides the red point
 * while the view lives.
 */
package com.allalix.fudao.homework.list

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.homework.R
import com.allalix.fudao.homework.evaluation.EvaluationPadListFragment
import com.allalix.fudao.homework.fragment.PadDoHomeworkFragment
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkItem
import com.allalix.hfs.fudao.datasource.event.DoEvaluationEvent
import com.allalix.hfs.fudao.datasource.event.HomeworkListRedPointEvent
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.tools.bindToLifecycle
import kotlinx.android.synthetic.main.fragment_homework_list_pad.*

/**
 * Pad的作业列表
 */
class PadHomeworkListFragment : BaseFragment() {

    companion object {
        private const val containerIdKey = "container_id"
        /**
         * Stores the id in the arguments bundle so it survives fragment re-creation; onViewCreated
         * reads it back into containerId.
         */
        fun newInstance(containerId: Int): PadHomeworkListFragment {
            val fragment = PadHomeworkListFragment()
            val bundle = Bundle()
            bundle.putInt(containerIdKey, containerId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var containerId: Int = 0

    private lateinit var homeworkPagerAdapter: HomeworkPagerAdapter

    // Starts as a no-op; a page gets only the value held when getItem builds it, and later changes
    // to this property do not reach it.
    var onItemClick: ((HomeworkItem) -> Unit) = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_homework_list_pad, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 0 when no arguments were set, as getInt also does for a missing key.
        containerId = arguments?.getInt(containerIdKey) ?: 0

        leftIconIv.visibility = View.GONE
        leftIconIv.onClick {
        }
        setupSwitchButton()
        homeworkPagerAdapter = HomeworkPagerAdapter()
        homeworkVp.adapter = homeworkPagerAdapter
        // A limit of 2 keeps all three pages alive from any position, so the lists are not rebuilt
        // when switching tabs.
        homeworkVp.offscreenPageLimit = 2
        homeworkVp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                switchButton.setSelection(position)
            }
        })
        RxBus.add(HomeworkListRedPointEvent::class.java).observeOn(uiScheduler()).subscribe {
            setRedPointVisible(it.show)
        }.bindToLifecycle(this)
    }

    private fun setupSwitchButton() {

        switchButton?.let {
            // The listener's own parameter, the tapped index, shadows the outer it and is passed
            // straight to the pager.
            it.buttonClickListener = {
                homeworkVp.setCurrentItem(it, true)
            }
        }
    }

    private fun setRedPointVisible(visible: Boolean) {
        if (visible) {
            padRedPointTv?.visibility = View.VISIBLE
        } else {
            padRedPointTv?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class HomeworkPagerAdapter : FragmentPagerAdapter(childFragmentManager) {

        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> return UnfinishedHomeworkListFragment().apply {
                    onItemClick = this@PadHomeworkListFragment.onItemClick
                    homeworkStatus = 1
                }
                1 -> return HomeworkListFragment().apply {
                    onItemClick = this@PadHomeworkListFragment.onItemClick
                    homeworkStatus = 2
                }
                2 -> return EvaluationPadListFragment().apply {
                    // Only uncommitted evaluations react: the tap is logged, and a
                    // DoEvaluationEvent carrying a new PadDoHomeworkFragment built with the stored
                    // containerId is posted; other statuses are ignored.
                    onItemClick = { evaluation ->
                        when (evaluation.status) {
                            "uncommitted" -> {
                                BossLogCollector.logEvent("zycp_jdcp_zcp_click")
                                RxBus.post(DoEvaluationEvent(PadDoHomeworkFragment.newInstance(evaluation.id, evaluation.name, containerId, 1), evaluation.subject, "PadDoHomeworkFragment"))
                            }
                        }
                    }
                }
                else -> throw IndexOutOfBoundsException()
            }
        }

        /**
         * Must match the branches in getItem; a larger count would reach the
         * IndexOutOfBoundsException branch.
         */
        override fun getCount(): Int {
            return 3
        }
    }
}
