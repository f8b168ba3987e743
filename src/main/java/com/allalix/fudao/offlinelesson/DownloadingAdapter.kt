/*
 * Binds each HistoryLessonInfo in the downloading list to a row showing its subject initial, name,
 * teacher line, progress bar and a status label whose text, colour and progress drawable follow
 * item.status. Tapping the label calls back to the presenter: statuses 2 and 4 pause, and status 3
 * resumes through downloadLesson, which checks the network first. In edit mode each row shows a
 * checkbox whose state is stored on the item itself, and each change reports the total checked
 * count through onItemCheck. updateDownloadState applies download events to the matching item and
 * redraws on the UI thread.
 */
package com.allalix.fudao.offlinelesson

import android.support.v4.content.ContextCompat
import android.support.v4.widget.ContentLoadingProgressBar
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.download.DownloadEvent
import com.allalix.fudao.download.NetEnableActivity
import com.allalix.fudao.lesson.R
import com.allalix.fudao.util.NetworkUtils
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.hfs.fudao.extensions.resource.getCompatDrawable
import com.allalix.hfs.fudao.extensions.view.onClick
import org.jetbrains.anko.runOnUiThread
import java.util.Date

class DownloadingAdapter(val presenter: DownloadingContract.Presenter,
                         val onItemCheck: (Int) -> Unit) : BaseQuickAdapter<HistoryLessonInfo, BaseViewHolder>(R.layout.item_downloading) {

    /**
     * Setting this redraws every row so the checkboxes appear or hide at once; the items' checked
     * flags are left unchanged.
     */
    var editMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    override fun convert(helper: BaseViewHolder, item: HistoryLessonInfo) {
        bindLesson(helper, item)
    }

    private fun bindLesson(helper: BaseViewHolder, item: HistoryLessonInfo) {
        // first() throws on an empty subject string; only its first character is shown.
        helper.getView<TextView>(R.id.subjectTv).text = item.subject.first().toString()
        helper.getView<TextView>(R.id.lessonNameTv).text = item.name
        val startTimeFormat = Date(item.startTime).toFormat("yyyy-MM-dd")
        // lessonType 2 shows the order number, 1 shows an assessment label, and any other type
        // leaves an empty middle segment in the teacher line.
        val lessonOrder = when {
            item.lessonType == 2 -> "第${item.order}节课"
            item.lessonType == 1 -> "测评课"
            else -> ""
        }
        // status: 2 downloading, 3 paused, 4 waiting
        when (item.status) {
            2 -> {
                helper.getView<TextView>(R.id.download_statesTv).text = "正在下载"
                helper.getView<TextView>(R.id.download_statesTv).setTextColor(ContextCompat.getColor(mContext, R.color.r09))
                helper.getView<ContentLoadingProgressBar>(R.id.progressBar).progressDrawable = getCompatDrawable(mContext, R.drawable.progressbar_downloading)
            }
            3 -> {
                helper.getView<TextView>(R.id.download_statesTv).text = "已暂停"
                helper.getView<TextView>(R.id.download_statesTv).setTextColor(ContextCompat.getColor(mContext, R.color.r01))
                helper.getView<ContentLoadingProgressBar>(R.id.progressBar).progressDrawable = getCompatDrawable(mContext, R.drawable.progressbar_downloading_pause)
            }
            4 -> {
                helper.getView<TextView>(R.id.download_statesTv).text = "等待下载"
                helper.getView<TextView>(R.id.download_statesTv).setTextColor(ContextCompat.getColor(mContext, R.color.r09))
                helper.getView<ContentLoadingProgressBar>(R.id.progressBar).progressDrawable = getCompatDrawable(mContext, R.drawable.progressbar_downloading_pause)
            }
            else -> {
                helper.getView<TextView>(R.id.download_statesTv).text = "正在下载"
                helper.getView<TextView>(R.id.download_statesTv).setTextColor(ContextCompat.getColor(mContext, R.color.r09))
                helper.getView<ContentLoadingProgressBar>(R.id.progressBar).progressDrawable = getCompatDrawable(mContext, R.drawable.progressbar_downloading)
            }
        }
        // The handler captures this item and is replaced on every bind; status is read at tap
        // time, so a later update to the same item object is seen.
        helper.getView<TextView>(R.id.download_statesTv).onClick {

            when (item.status) {
                2 -> presenter.pauseDownload(listOf(item))
                3 -> downloadLesson(item)
                4 -> presenter.pauseDownload(listOf(item))
                else -> {
                }
            }
        }
        helper.getView<TextView>(R.id.teacher_nameTv).text = "${item.teacherFamilyName}老师  |  $lessonOrder  |  $startTimeFormat"
        helper.getView<ContentLoadingProgressBar>(R.id.progressBar).progress = item.currentProgress
        helper.getView<CheckBox>(R.id.offlineCb).visibility = if (editMode) View.VISIBLE else View.GONE
        // The listener is replaced before isChecked is restored below, so a recycled row cannot
        // write into the item it showed before; the restore may fire this listener, which only
        // rewrites the same value and reports the count again.
        helper.getView<CheckBox>(R.id.offlineCb).setOnCheckedChangeListener { _, isChecked ->
            item.isChecked = isChecked
            // Counts across the whole data list, not just visible rows; for example, three checked
            // items report 3.
            onItemCheck(data.count { it.isChecked })
        }
        helper.getView<CheckBox>(R.id.offlineCb).isChecked = item.isChecked

    }

    private fun downloadLesson(info: HistoryLessonInfo) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // On Wi-Fi the download resumes at once; on any other network NetEnableActivity is
            // opened with a callback that resumes only when it is invoked.
            if (NetworkUtils.isWifi(mContext)) {
                presenter.resumeDownload(listOf(info))
            } else {
                NetEnableActivity.start(mContext, {
                    presenter.resumeDownload(listOf(info))
                })
            }
        } else {
            Toast.makeText(mContext, "当前网络不可用", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Matches by lessonId and updates only the first match; events for lessons not in the list are
     * ignored. The whole list is redrawn because the row position is not looked up, and the redraw
     * is posted to the UI thread.
     */
    fun updateDownloadState(downloadEvent: DownloadEvent) {
        data.firstOrNull { it.lessonId == downloadEvent.lessonId }?.let {
            it.status = downloadEvent.state
            it.currentProgress = downloadEvent.progress
            mContext.runOnUiThread {
                notifyDataSetChanged()
            }
        }

    }

    /**
     * Sets every item's flag and redraws, then reports the full list size or 0 without counting.
     */
    fun selectAll(isChecked: Boolean) {
        data.forEach { it.isChecked = isChecked }
        notifyDataSetChanged()
        if (isChecked) onItemCheck(data.size) else onItemCheck(0)
    }
}
