/*
 * Shows a vertical list of feedback entries, divided by lines, with a back icon in the title bar.
 * The entries come from the arguments bundle under LESSON_FEEDBACK_INFO and reach FeedbackAdapter
 * through setNewData, once the RecyclerView is configured in onActivityCreated. The adapter is
 * created lazily, once per fragment instance, and holds this fragment for launching previews.
 */
package com.allalix.fudao.lessonplan.feedback

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanDetailFeedback
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import kotlinx.android.synthetic.main.fragment_lesson_feedback_list.*

class LessonFeedbackListFragment : BaseFragment() {
    private val feedbackAdapter: BaseQuickAdapter<PackagePlanDetailFeedback, BaseViewHolder> by lazy {
        FeedbackAdapter(this, R.layout.item_lesson_feedback)
    }

    companion object {
        const val LESSON_FEEDBACK_INFO = "lesson_feedback_info"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lesson_feedback_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // This is null when the fragment has no arguments or the key is absent.
        val feedbackList = arguments?.getParcelableArrayList<PackagePlanDetailFeedback>(LESSON_FEEDBACK_INFO)
        super.onActivityCreated(savedInstanceState)
        titleBar.leftIconView.onClick {
            // When nested with a reachable child manager, the back icon pops that manager's back
            // stack and stops there. Only with no parent fragment does it fall back to the
            // activity's back press.
            parentFragment?.childFragmentManager?.apply {
                popBackStack()
                return@onClick
            }
            activity?.onBackPressed()
        }
        recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // The custom divider is set only if the drawable resolves, and otherwise the
                // default divider stays.
                ContextCompat.getDrawable(context, R.drawable.recyclerview_divider_half)?.let { setDrawable(it) }
            })
            adapter = feedbackAdapter
        }
        feedbackAdapter.setNewData(feedbackList)
    }
}
