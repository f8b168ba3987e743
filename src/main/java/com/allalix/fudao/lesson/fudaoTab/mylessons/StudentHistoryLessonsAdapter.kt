/*
 * Binds each StudentHistoryLessonNew to an item_history_lesson_new row: a subject initial, the
 * lesson name, a teacher, type and date line, report and homework buttons, and a download block
 * driven by item.state. convert hands every row to bindLessonItem. That method also writes a
 * HomeworkState back into the item's homework, and the homework click handler later branches on
 * that stored state. Each click that leaves the list calls navigateListener first, then routes
 * through ARouter, a web view intent or HomeworkApi. onDownloadEvent and onDeleteEvent change
 * matching items in data and redraw the whole list on the UI thread, so bindLessonItem reads state
 * and currentProgress again.
 */
package com.allalix.fudao.lesson.fudaoTab.mylessons

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.api.homework.HomeworkApi
import com.allalix.fudao.download.DownloadEvent
import com.allalix.fudao.lesson.R
import com.allalix.fudao.log.EventCollector
import com.allalix.fudao.offlinelesson.DeleteEvent
import com.allalix.fudao.web.WebViewLauncher
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkState
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.widget.ProgressBarView
import org.jetbrains.anko.runOnUiThread
import java.util.Date

/**
 * navigateListener defaults to a no-op. It runs just before each navigation out of the list, and
 * never on the branches that only show a toast.
 */
class StudentHistoryLessonsAdapter(private val navigateListener: () -> Unit = {}) :
        BaseQuickAdapter<StudentHistoryLessonNew, BaseViewHolder>(R.layout.item_history_lesson_new) {

    // Resolved once per adapter through ARouter and kept nullable. Every use goes through ?., so
    // if it is null a homework click only logs and calls navigateListener.
    private val homeworkApi: HomeworkApi? = ARouter.getInstance().navigation(HomeworkApi::class.java)

    override fun convert(helper: BaseViewHolder, item: StudentHistoryLessonNew) {
        bindLessonItem(helper, item)
    }

    // The row text is built by concatenating Chinese labels and set directly, which is why this
    // lint check is suppressed.
    @SuppressLint("SetTextI18n")
    protected fun bindLessonItem(helper: BaseViewHolder, item: StudentHistoryLessonNew) {
        // The raw subject is turned into a typedef and then into a display message, and only its
        // first character is shown.
        val subject = SubjectTypeDef.parseMsg(SubjectTypeDef.parser2TypeDef(item.subject))
        val lessonType = LessonTypeDef.parse2LessonTypeDef(item.lessonType)

        val subjectTv: TextView = helper.getView(R.id.subjectTv)
        // An empty message falls back to "语". Otherwise a message such as "数学" shows as "数".
        subjectTv.text = if (subject.isEmpty()) "语" else subject.first().toString()

        val lessonNameTv: TextView = helper.getView(R.id.lessonNameTv)
        lessonNameTv.text = item.name

        // startTime is read as epoch milliseconds by Date(Long) and shown in yyyy-MM-dd form.
        val startTime = Date(item.startTime).toFormat("yyyy-MM-dd")

        // The parsed lesson type picks the middle segment. For type 2, order 3 gives "第3节课". Any
        // type other than 1, 2 or 4 gives an empty string, so the line shows two adjacent
        // separators.
        val teacherName = when (lessonType) {
            1 ->
                "测评课"
            4 ->
                "软测课"
            2 ->
                "第${item.order}节课"
            else -> ""
        }
        val teacherNameTv: TextView = helper.getView(R.id.teacher_nameTv)
        teacherNameTv.text = "${item.teacherInfo.familyName}老师  |  $teacherName  |  $startTime"

        val playIv = helper.getView<ImageView>(R.id.playIv)
        // The play icon opens the playback list without checking isPlaybackReady, unlike the row
        // click below.
        playIv.onClick {
            navigateListener()
            ARouter.getInstance()
                    .build("/fd_replay/lessonPlaybackListActivity")
                    .withInt("lessonType", LessonTypeDef.parse2LessonTypeDef(item.lessonType))
                    .withString("lessonId", item.lessonId)
                    .navigation()
        }
        // Clicks on playbackRl are not handled here. They go to whatever child-click listener the
        // adapter's owner sets on BaseQuickAdapter.
        helper.addOnClickListener(R.id.playbackRl)

        val lessonReportTv = helper.getView<TextView>(R.id.lessonReportTv)
        lessonReportTv.text = if (item.isFdReportReady) {
            "上课报告"
        } else {
            "暂无报告"
        }
        // The enabled state and the colour both follow isFdReportReady: r12 when the report is
        // ready, c27 when it is not.
        lessonReportTv.isEnabled = item.isFdReportReady
        helper.getView<TextView>(R.id.lessonReportTv)
                .setTextColor(
                        if (item.isFdReportReady) {
                            ContextCompat.getColor(mContext, R.color.r12)
                        } else {
                            ContextCompat.getColor(mContext, R.color.c27)
                        })

        val lessonReportRv = helper.getView<TextView>(R.id.lessonReportTv)
        // Logs the event on every click. When the report is ready it opens a web view titled 上课报告
        // on a path under fudaoBaseUrl, with lessonId, the parsed lessonType and mobile=true as
        // the query.
        lessonReportRv.onClick {
            EventCollector.logEvent("tab_fudao_shangkebaogao")
            if (item.isFdReportReady) {
                navigateListener()
                val lessonReportUrl = "/classReport.html?lessonId=${item.lessonId}&lessonType=$lessonType&mobile=true"
                val intent = WebViewLauncher.createIntent(mContext, GlobalConfig.fudaoBaseUrl, "上课报告", lessonReportUrl)
                mContext.startActivity(intent)
            } else {
                Toast.makeText(mContext, "本节课没有上课报告", Toast.LENGTH_SHORT).show()
            }
        }
        val homeworkReportTv = helper.getView<TextView>(R.id.homeworkReportTv)
        val homeworkTip = helper.getView<View>(R.id.homeworkTip)
        // Empty id gives NO_HOMEWORK. judgeTime 0 with answerTime 0 gives DO_HOMEWORK. judgeTime 0
        // with an answer gives PER_REVIEW. Any nonzero judgeTime gives SHOW_REPORT. The state is
        // stored on the item itself, and the click handler below reads it from there.
        when {
            item.homework.id.isEmpty() -> {
                homeworkReportTv.text = "暂无作业"
                item.homework.homeworkState = HomeworkState.NO_HOMEWORK
                homeworkReportTv.isEnabled = false
                homeworkTip.visibility = View.GONE
            }
            else -> {
                homeworkReportTv.isEnabled = true
                when {
                    item.homework.judgeTime == 0L ->
                        when {
                            item.homework.answerTime == 0L -> {
                                homeworkTip.visibility = View.VISIBLE
                                homeworkReportTv.text = "提交作业"
                                item.homework.homeworkState = HomeworkState.DO_HOMEWORK
                            }
                            else -> {
                                homeworkReportTv.text = "作业未批改"
                                item.homework.homeworkState = HomeworkState.PER_REVIEW
                                homeworkTip.visibility = View.GONE
                            }
                        }
                    else -> {
                        homeworkReportTv.text = "作业报告"
                        item.homework.homeworkState = HomeworkState.SHOW_REPORT
                        // For judged homework the tip stays visible while checkedHomeworkClickTime
                        // is 0. Clicking calls markHomeworkReportChecked, but this row hides the
                        // tip only on a later bind, once the item carries a nonzero time.
                        if (item.homework.checkedHomeworkClickTime == 0L) {
                            homeworkTip.visibility = View.VISIBLE
                        } else {
                            homeworkTip.visibility = View.GONE
                        }
                    }
                }
            }

        }
        // The colour is read from the isEnabled value set in the when above, so this must stay
        // after it.
        helper.getView<TextView>(R.id.homeworkReportTv)
                .setTextColor(
                        if (homeworkReportTv.isEnabled) {
                            ContextCompat.getColor(mContext, R.color.r12)
                        } else {
                            ContextCompat.getColor(mContext, R.color.c27)
                        }
                )
        val homeworkReportRl = helper.getView<View>(R.id.homeworkReportRv)
        homeworkReportRl.onClick {
            // DO_HOMEWORK opens the detail screen, while PER_REVIEW and SHOW_REPORT both use
            // jumpToHomework. SHOW_REPORT first marks the report as checked. NO_HOMEWORK only
            // shows a toast.
            when (item.homework.homeworkState) {
                HomeworkState.NO_HOMEWORK -> {
                    Toast.makeText(mContext, "老师尚未布置作业", Toast.LENGTH_SHORT).show()
                }
                HomeworkState.DO_HOMEWORK -> {
                    EventCollector.logEvent("tab_fudao_zuozuoye")
                    navigateListener()
                    homeworkApi?.openHomeworkDetail(mContext, item.homework.id, item.homework.name)
                }
                HomeworkState.PER_REVIEW -> {
                    navigateListener()
                    homeworkApi?.jumpToHomework(item.homework.id, item.homework.name, mContext)
                }
                HomeworkState.SHOW_REPORT -> {
                    EventCollector.logEvent("tab_fudao_zuoyebaogao")
                    navigateListener()
                    homeworkApi?.markHomeworkReportChecked(item.homework.id)
                    homeworkApi?.jumpToHomework(item.homework.id, item.homework.name, mContext)
                }
            }
        }
        // The whole row opens the playback list only when isPlaybackReady is true. Otherwise it
        // shows a toast using the clicked view's context.
        helper.itemView.onClick {
            if (item.isPlaybackReady) {
                EventCollector.logEvent("tab_fudao_dingjibofang")
                navigateListener()
                ARouter.getInstance()
                        .build("/fd_replay/lessonPlaybackListActivity")
                        .withInt("lessonType", LessonTypeDef.parse2LessonTypeDef(item.lessonType))
                        .withString("lessonId", item.lessonId)
                        .navigation()
            } else {
                Toast.makeText(it.context, "本节课没有回放", Toast.LENGTH_SHORT).show()
            }
        }
        // item.state sets the label, the progress bar and the download icon. Only state 2 shows
        // the bar and applies currentProgress, and only states 2 and 3 show an icon. A value
        // outside 1 to 6 changes none of these views, so a recycled holder keeps what it showed
        // last.
        when (item.state) {
            1 -> {
                helper.getView<TextView>(R.id.playbackTv).text = "下载回放"
                setDownloadIcon(helper.getView<ImageView>(R.id.downloadIv), 0)
                helper.getView<ProgressBarView>(R.id.playbackPbv).visibility = View.GONE
            }
            2 -> {
                helper.getView<TextView>(R.id.playbackTv).text = "下载中"
                helper.getView<ProgressBarView>(R.id.playbackPbv).visibility = View.VISIBLE
                setDownloadIcon(helper.getView<ImageView>(R.id.downloadIv), R.drawable.tutor_icon_zt)
                helper.getView<ProgressBarView>(R.id.playbackPbv).setProgress(item.currentProgress)
            }
            3 -> {
                helper.getView<TextView>(R.id.playbackTv).text = "已暂停"
                helper.getView<ProgressBarView>(R.id.playbackPbv).visibility = View.GONE
                setDownloadIcon(helper.getView<ImageView>(R.id.downloadIv), R.drawable.tutor_icon_xz)
            }
            4 -> {
                helper.getView<TextView>(R.id.playbackTv).text = "等待下载"
                helper.getView<ProgressBarView>(R.id.playbackPbv).visibility = View.GONE
                setDownloadIcon(helper.getView<ImageView>(R.id.downloadIv), 0)
            }
            5 -> {
                helper.getView<TextView>(R.id.playbackTv).text = "查看回放"
                helper.getView<ProgressBarView>(R.id.playbackPbv).visibility = View.GONE
                setDownloadIcon(helper.getView<ImageView>(R.id.downloadIv), 0)
            }
            6 -> {
                helper.getView<TextView>(R.id.playbackTv).text = "下载失败"
                helper.getView<ProgressBarView>(R.id.playbackPbv).visibility = View.GONE
                setDownloadIcon(helper.getView<ImageView>(R.id.downloadIv), 0)
            }
        }

    }

    // A resId of 0 hides the icon instead of setting an image, which is how callers ask for no
    // icon.
    private fun setDownloadIcon(imageView: ImageView, resId: Int) {
        if (resId == 0) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(resId)
        }
    }

    private fun normalizeNumber(str: String): String {
        return Integer.parseInt(str).toString()
    }

    // Updates the state and progress of the first item whose lessonId matches. An event with no
    // match still triggers a full redraw. Anko's runOnUiThread runs the redraw on the main thread,
    // so this can be called from any thread.
    fun onDownloadEvent(downloadEvent: DownloadEvent) {
        data.firstOrNull { it.lessonId == downloadEvent.lessonId }?.let {
            it.state = downloadEvent.state
            it.currentProgress = downloadEvent.progress
        }
        mContext.runOnUiThread {
            notifyDataSetChanged()
        }
    }

    // For each id, resets the first matching lesson to state 1, which binds as "下载回放" with no icon
    // and no progress bar. Later items with the same lessonId are left unchanged.
    fun onDeleteEvent(deleteEvent: DeleteEvent) {
        deleteEvent.lessonIds.forEach { lessonId ->

            for (lesson in data) {
                if (lesson.lessonId == lessonId) {
                    lesson.state = 1
                    break
                }
            }
        }

        // The whole list is redrawn rather than single positions, so every visible row is rebound
        // from data.
        mContext.runOnUiThread {
            notifyDataSetChanged()
        }
    }
}
