/*
 * Binds one row of the lesson detail list for after-class practice, covering homework, the class
 * report, three-colour notes, review cards and review videos. convert hands each row to
 * bindPractice. bindPractice sets group visibility and empty-state labels from a DetailReviewInfo,
 * then works out a homework state and attaches click handlers. The homework state is written onto
 * info.homework during binding and read back when the homework row is tapped, so the handler acts
 * on whatever state the last bind stored. The report, note, card and video handlers each log two
 * analytics events, then show a toast or open a screen.
 */
package com.allalix.fudao.lesson.detail.adapter

import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.allalix.fudao.api.homework.HomeworkApi
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lesson.prepareandreview.KnowledgeCardActivity
import com.allalix.fudao.lesson.prepareandreview.LessonDetailVideoActivity
import com.allalix.fudao.lesson.threecolornote.ThreeColorNoteActivity
import com.allalix.fudao.log.EventCollector
import com.allalix.fudao.web.WebViewLauncher
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkState
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ThreeColorNote
import com.allalix.hfs.fudao.extensions.view.onClick
import org.jetbrains.anko.internals.AnkoInternals

class DetailPracticeProvider : BaseItemProvider<LessonDetailMultiEntry, BaseViewHolder>() {

    /**
     * Resolved through ARouter once per provider instance and nullable, so every homework call
     * below uses ?. and does nothing when no implementation is returned.
     */
    private val homeworkApi: HomeworkApi? = ARouter.getInstance().navigation(HomeworkApi::class.java)

    /**
     * The multi-type adapter sends rows with view type 3 to this provider and inflates the
     * practice layout for them.
     */
    override fun viewType() = 3

    override fun layout() = R.layout.item_lesson_detail_practice

    override fun convert(holder: BaseViewHolder, data: LessonDetailMultiEntry, position: Int) {
        bindPractice(holder, data, position)
    }

    fun bindPractice(helper: BaseViewHolder, data: LessonDetailMultiEntry, position: Int) {
        // An unchecked cast, so a row whose entry is not a DetailReviewInfo throws
        // ClassCastException here. The visibility of the three groups follows the show flags, and
        // each empty-state label is cleared to an empty string when content exists.
        val info = data.entry as DetailReviewInfo
        helper.setGone(R.id.reviewCardGroup, info.showReviewCard)
                .setGone(R.id.reviewVideoGroup, info.showReviewVideo)
                .setGone(R.id.noteGroup, info.showReviewNote)

                .setText(R.id.noReportTv, if (info.isFdReportReady) "" else "暂无报告")
                .setText(R.id.noThreeColorNoteTv, if (info.threeColorNotes.isEmpty()) "暂无笔记" else "")
                .setText(R.id.noReviewCardTv, if (info.reviewCards.isEmpty()) "暂无卡片" else "")


        val titleTv = helper.getView<TextView>(R.id.noHomeworkTv)
        val layout = helper.getView<View>(R.id.homeworkLayout)
        // Derives the homework label and state from the id and two timestamps. For example, a
        // non-empty id with judgeTime 0 and answerTime 1000 gives "作业未批改" and PER_REVIEW.
        if (info.homework.id.isEmpty()) {
            titleTv.text = "暂无作业"
            info.homework.homeworkState = HomeworkState.NO_HOMEWORK
        } else {
            layout.isEnabled = true
            // A non-zero judgeTime wins over answerTime, so a judged homework always shows its
            // report, whether or not an answer time is recorded.
            if (info.homework.judgeTime == 0L) {
                if (info.homework.answerTime == 0L) {//作业未做
                    titleTv.text = "做作业"
                    info.homework.homeworkState = HomeworkState.DO_HOMEWORK
                } else {
                    titleTv.text = "作业未批改"
                    info.homework.homeworkState = HomeworkState.PER_REVIEW
                }

            } else {
                titleTv.text = "作业报告"
                info.homework.homeworkState = HomeworkState.SHOW_REPORT
            }
        }
        // The state used here is the one stored during binding, not recomputed, and an empty id
        // falls through to the toast at the end.
        helper.getView<View>(R.id.homeworkLayout).onClick {
            val stage = info.homework
            if (stage.id.isNotEmpty()) {
                when (stage.homeworkState) {
                    HomeworkState.NO_HOMEWORK -> {
                        Toast.makeText(mContext, "老师尚未布置作业", Toast.LENGTH_SHORT).show()
                    }
                    HomeworkState.DO_HOMEWORK -> {
                        BossLogCollector.logEventWithModule(
                                "fx_kcxq_xzy_click",
                                "kcxq", info.lessonId)
                        EventCollector.logEvent("kf_cz_kcxq_Bckzy")
                        homeworkApi?.openHomeworkDetail(mContext, info.homework.id, info.homework.name)
                    }
                    HomeworkState.PER_REVIEW -> {
                        BossLogCollector.logEventWithModule(
                                "fx_kcxq_zybg_click",
                                "kcxq", info.lessonId)
                        EventCollector.logEvent("kf_cz_kcxq_Bzybg")
                        homeworkApi?.jumpToHomework(info.homework.id, info.homework.name, mContext)
                    }
                    // Same logging as PER_REVIEW, but showHomework is called with the id before
                    // jumping to the homework screen.
                    HomeworkState.SHOW_REPORT -> {
                        BossLogCollector.logEventWithModule(
                                "fx_kcxq_zybg_click",
                                "kcxq", info.lessonId)
                        EventCollector.logEvent("kf_cz_kcxq_Bzybg")
                        homeworkApi?.showHomework(info.homework.id)
                        homeworkApi?.jumpToHomework(info.homework.id, info.homework.name, mContext)
                    }
                }
            } else {
                Toast.makeText(mContext, "暂无作业", Toast.LENGTH_SHORT).show()
            }
        }
        // Both events are logged before readiness is checked, so taps are counted even when no
        // report exists.
        helper.getView<View>(R.id.reportLayout).onClick {
            BossLogCollector.logEventWithModule(
                    "fx_kcxq_skbg_click",
                    "kcxq", info.lessonId)
            EventCollector.logEvent("kf_cz_kcxq_Bskbg")
            if (info.isFdReportReady) {
                // A relative path joined to GlobalConfig.fudaoBaseUrl by the launcher. With
                // lessonId "L1" and lessonType 2 it becomes
                // "/classReport.html?lessonId=L1&lessonType=2&mobile=true".
                val url = "/classReport.html?lessonId=${info.lessonId}&lessonType=${info.lessonType}&mobile=true"

                val intent = WebViewLauncher.createIntent(mContext, GlobalConfig.fudaoBaseUrl, "上课报告", url)
                mContext.startActivity(intent)
            } else {
                Toast.makeText(mContext, "暂无报告", Toast.LENGTH_SHORT).show()
            }
        }
        helper.getView<View>(R.id.threeColorNoteLayout).onClick {
            BossLogCollector.logEventWithModule(
                    "fx_kcxq_ssbj_click",
                    "kcxq", info.lessonId)
            EventCollector.logEvent("kf_cz_kcxq_Bssbj")
            if (info.threeColorNotes.isNullOrEmpty()) {
                Toast.makeText(mContext, "暂无三色笔记", Toast.LENGTH_SHORT).show()
            } else {
                // Rebuilds each note as a ThreeColorNote from its name, id and url, in list order,
                // into an ArrayList for ThreeColorNoteActivity.start.
                val notes = arrayListOf<ThreeColorNote>()
                info.threeColorNotes.forEach {
                    notes.add(ThreeColorNote(it.name, it.id, it.url))
                }
                ThreeColorNoteActivity.start(notes, mContext)
            }
        }

        helper.getView<View>(R.id.reviewCardLayout).onClick {
            BossLogCollector.logEventWithModule(
                    "fx_kcxq_fxkp_click",
                    "kcxq", info.lessonId)
            EventCollector.logEvent("kf_cz_kcxq_Bfxkp")
            if (info.reviewCards.isEmpty()) {
                Toast.makeText(mContext, "暂无课后复习卡片", Toast.LENGTH_SHORT).show()
            } else {
                // Anko puts each pair into the intent extras: the card list under "review_card",
                // and "card_type" set to the string "review_card".
                AnkoInternals.internalStartActivity(mContext, KnowledgeCardActivity::class.java,
                        arrayOf("review_card" to info.reviewCards,
                        "card_type" to "review_card"))
            }
        }

        helper.getView<View>(R.id.reviewVideoLayout).onClick {
            BossLogCollector.logEventWithModule(
                    "fx_kcxq_fxsp_click",
                    "kcxq", info.lessonId)
            EventCollector.logEvent("kf_cz_kcxq_Bfxsp")
            if (info.reviewVideos.isEmpty()) {
                Toast.makeText(mContext, "暂无复习视频", Toast.LENGTH_SHORT).show()
            } else {
                // Mirrors the card handler, passing the video list under "review_video" and
                // "video_type" set to "review_video".
                AnkoInternals.internalStartActivity(mContext, LessonDetailVideoActivity::class.java,
                        arrayOf("review_video" to info.reviewVideos,
                        "video_type" to "review_video"))
            }
        }
    }
}
