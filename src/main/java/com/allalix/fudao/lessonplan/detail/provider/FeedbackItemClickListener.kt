/*
 * Handles a tap on a feedback screenshot. invoke receives the tapped index and opens a preview
 * screen with the feedback's full screenshot list, starting at that index.
 */
package com.allalix.fudao.lessonplan.detail.provider

import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.lessonplan.PadPreviewActivity
import com.allalix.fudao.lessonplan.PreviewActivity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanDetailFeedback
import com.allalix.hfs.fudao.extensions.isPortrait
import org.jetbrains.anko.startActivity

/**
 * 课程反馈截图的点击事件，打开截图预览
 */
internal class FeedbackItemClickListener(private val info: PackagePlanDetailFeedback,
                                private val provider: FeedbackItemProvider,
                                private val holder: BaseViewHolder)
    : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        val context = provider.mContext

        // Portrait contexts open PreviewActivity and landscape ones open PadPreviewActivity, and
        // both get the same two extras.
        if (context.isPortrait()) {
            //Pad以外的客户端
            context.startActivity<PreviewActivity>(
                    "urls" to info.screenshots,
                    "index" to index)
        } else {
            //Pad端
            context.startActivity<PadPreviewActivity>(
                    "urls" to info.screenshots,
                    "index" to index)
        }
    }

}
