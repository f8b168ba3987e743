/*
 * Renders the lesson-detail preview row for a list entry whose payload is a DetailPreInfo,
 * covering courseware, knowledge cards and preview videos. The three show flags decide which
 * groups are visible, and empty data yields placeholder text. Each section's click either shows a
 * toast when its data is empty or opens the matching screen with that data.
 */
package com.allalix.fudao.lesson.detail.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lesson.predetail.PrepareDetailActivity
import com.allalix.fudao.lesson.prepareandreview.KnowledgeCardActivity
import com.allalix.fudao.lesson.prepareandreview.LessonDetailVideoActivity
import com.allalix.fudao.log.EventCollector
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareCourseTeacherInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.allalix.hfs.fudao.extensions.view.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class DetailPreProvider : BaseItemProvider<LessonDetailMultiEntry, BaseViewHolder>() {


    override fun layout(): Int {
        return R.layout.item_lesson_detail_pre
    }

    override fun viewType(): Int {
        // The multi-type adapter sends entries of view type 1 to this provider, so only those
        // entries may carry a DetailPreInfo.
        return 1
    }

    override fun convert(helper: BaseViewHolder, data: LessonDetailMultiEntry, position: Int) {
        convertPreview(helper, data, position)
    }


    fun convertPreview(helper: BaseViewHolder, data: LessonDetailMultiEntry, position: Int) {
        // Casting throws if an entry of this view type holds any other payload.
        val itemModel = data.entry as DetailPreInfo
        // In this adapter library, setGone shows a view when the flag is true and hides it as GONE
        // when false. The placeholder texts are blank when content exists.
        helper
                .setGone(R.id.previewCourseGroup, itemModel.showPreCourse)
                .setGone(R.id.previewCardGroup, itemModel.showPreCard)
                .setGone(R.id.previewVideoGroup, itemModel.showPreVideo)
                .setText(R.id.noPreviewCourseTv, if (itemModel.preCourses.isNullOrEmpty()) "暂无课件" else "")
                .setText(R.id.noPreviewCardTv, if (itemModel.preCards.isEmpty()) "暂无卡片" else "")
        helper.getView<View>(R.id.previewCourseLayout).onClick {
            if (itemModel.preCourses.isNullOrEmpty()) {
                mContext.toast("暂无课件")
            } else {
                BossLogCollector.logEvent("fx_kcxq_yxkj_click")
                // The `!!` cannot fail here because the branch above rules out null. The subject
                // is the first element of `parseMsg(subjectEnum)`, or "语" if there is none.
                PrepareDetailActivity.startActivity(mContext, itemModel.preCourses!!, PrepareCourseTeacherInfo(
                        SubjectTypeDef.parseMsg(itemModel.subjectEnum).firstOrNull()?.toString() ?: "语",
                        itemModel.teacherFamilyName,
                        itemModel.lessonType,
                        itemModel.startTime, itemModel.endTime))
            }
        }
        helper.getView<View>(R.id.previewVideoLayout).onClick {
            // Unlike the courseware click, this click is logged even when there is no video to
            // open.
            BossLogCollector.logEventWithModule("fx_kcxq_yxsp_click", "kcxq", itemModel.lessonId)
            EventCollector.logEvent("kf_cz_kcxq_Byxsp")
            if (itemModel.preVideos.isEmpty()) {
                mContext.toast("暂无预习视频")
            } else {
                mContext.startActivity<LessonDetailVideoActivity>("prepare_video" to itemModel.preVideos, "video_type" to "prepare_video")
            }
        }
        // This is also logged before the empty check, so a click with no cards still records both
        // events.
        helper.getView<View>(R.id.previewCardLayout).onClick {
            BossLogCollector.logEventWithModule("fx_kcxq_yxkp_click", "kcxq", itemModel.lessonId)
            EventCollector.logEvent("kf_cz_kcxq_Byxkp")
            if (itemModel.preCards.isEmpty()) {
                mContext.toast("暂无课前预习卡片")
            } else {
                mContext.startActivity<KnowledgeCardActivity>("prepare_card" to itemModel.preCards,"card_type" to "prepare_card")
            }
        }
    }


}
