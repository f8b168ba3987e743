/*
 * Binds each lesson feedback entry into a list row, filling in the masked student name, the study
 * days and periods, the reason text and a screenshot grid. convert hands every row to
 * bindFeedback, and BaseQuickAdapter calls convert as the list fragment's RecyclerView scrolls.
 * The fragment is kept so that screenshot taps can start a preview from its host activity.
 */
package com.allalix.fudao.lessonplan.feedback

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lessonplan.PadPreviewActivity
import com.allalix.fudao.lessonplan.PreviewActivity
import com.allalix.fudao.lessonplan.widget.FriendsCircleImageLayout
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanDetailFeedback
import com.allalix.hfs.fudao.extensions.isPortrait
import org.jetbrains.anko.startActivity

class FeedbackAdapter(private val fragment: LessonFeedbackListFragment, layoutResId: Int) : BaseQuickAdapter<PackagePlanDetailFeedback, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: PackagePlanDetailFeedback) {
        bindFeedback(helper, item)
    }

    protected fun bindFeedback(helper: BaseViewHolder, item: PackagePlanDetailFeedback) {
        // Only the first character of the student's name is shown, the rest is masked
        helper.setText(R.id.textName, StringBuilder().append(item.studentName.substring(0, 1)).append("**").toString())
                .setText(R.id.textLearnTime, "已在辅导学习${item.studyDays}天，辅导${item.studyPeriods}课时")
                .setText(R.id.textDescribe, item.reason)
        // The click callback gets the index of the tapped image, and the preview receives the full
        // screenshot list plus that index.
        helper.getView<FriendsCircleImageLayout>(R.id.layoutImages).setImages(item.screenshots) {
            // Portrait opens PreviewActivity and any other orientation opens PadPreviewActivity,
            // and both get the same "urls" and "index" extras.
            if (mContext.isPortrait()) fragment.requireActivity().startActivity<PreviewActivity>("urls" to item.screenshots, "index" to it)
            else fragment.requireActivity().startActivity<PadPreviewActivity>("urls" to item.screenshots, "index" to it)
        }
    }
}
