/*
 * Renders the playback row of the lesson detail list and turns its taps into download or
 * navigation actions. Full binds go through convert to bindPlayback, which picks label, icon and
 * progress bar visibility from the entry's state and attaches two click handlers. Partial rebinds
 * carrying the progress payload go through convertPayloads and only move the bar. Download taps
 * post start or pause events on RxBus and never change the entry, so the label stays until the
 * entry is updated and rebound.
 */
package com.allalix.fudao.lesson.detail.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.download.PauseDownloadEvent
import com.allalix.fudao.download.StartDownloadEvent
import com.allalix.fudao.lesson.R
import com.allalix.fudao.log.EventCollector
import com.allalix.fudao.offlinelesson.OfflineLessonActivity
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.extensions.view.onClick

class DetailPlaybackProvider : BaseItemProvider<Any, BaseViewHolder>() {

    /**
     * The adapter matches this 2 against each item's type to choose this provider over the header
     * one, which returns 0.
     */
    override fun viewType() = 2

    override fun layout() = R.layout.item_lesson_detail_playback

    override fun convert(helper: BaseViewHolder, data: Any, position: Int) {
        bindPlayback(helper, data as LessonDetailMultiEntry, position)
    }

    override fun convertPayloads(helper: BaseViewHolder, data: Any, position: Int, payloads: List<Any>) {
        bindProgressPayload(helper, data as LessonDetailMultiEntry, position, payloads)
    }

    fun bindPlayback(helper: BaseViewHolder, data: LessonDetailMultiEntry, position: Int) {
        data.entry as DetailPlaybackInfo
        val downloadTv = helper.getView<TextView>(R.id.downloadTv)
        val downloadProgress = helper.getView<ProgressBar>(R.id.downloadProgress)
        val playbackPlayIv = helper.getView<ImageView>(R.id.playbackPlayIv)

        // States outside 1 to 6 set nothing, so the views keep whatever a recycled holder last
        // showed.
        when (data.entry.state) {
            //1未下载
            1 -> {
                // Only state 1 shows a left icon; every other branch clears it so a recycled view
                // does not keep it.
                downloadTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.review_icon_xz, 0, 0, 0)
                downloadTv.text = "下载"
                downloadProgress.visibility = View.GONE
            }
            //2下载中
            2 -> {
                downloadTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                downloadTv.text = "下载中"
                downloadProgress.visibility = View.VISIBLE
                downloadProgress.progress = data.entry.currentProgress
            }
            //3已暂停
            3 -> {
                downloadTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                downloadProgress.visibility = View.VISIBLE
                downloadProgress.progress = data.entry.currentProgress
                downloadTv.text = "已暂停"
            }
            //4等待下载
            4 -> {
                downloadTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                downloadProgress.visibility = View.GONE
                downloadTv.text = "等待下载"
            }
            //5下载完成
            5 -> {
                downloadTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                downloadProgress.visibility = View.GONE
                downloadTv.text = "查看回放"
            }
            //6下载失败
            6 -> {
                downloadTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                downloadProgress.visibility = View.GONE
                downloadTv.text = "下载失败"
            }
            else -> {

            }
        }

        // Handlers are attached on each bind and capture the entry bound at that time. Both log
        // before checking isPlaybackReady, so taps are counted even without a playback.
        downloadTv.onClick {
            BossLogCollector.logEventWithModule("fx_kcxq_xz_click", "kcxq", data.entry.lessonId)
            EventCollector.logEvent("kf_cz_kcxq_Bxzsp")
            if (data.entry.isPlaybackReady) {
                // States 1, 3 and 6 start a download, 2 and 4 pause it, and 5 opens the offline
                // lesson screen; the posted events carry no lesson id.
                when (data.entry.state) {
                //1未下载
                    1 -> RxBus.post(StartDownloadEvent())
                //2下载中
                    2 -> RxBus.post(PauseDownloadEvent())
                //3已暂停
                    3 -> RxBus.post(StartDownloadEvent())
                //4等待下载
                    4 -> RxBus.post(PauseDownloadEvent())
                //5下载完成
                    5 -> mContext.startActivity(Intent(mContext, OfflineLessonActivity::class.java))
                //6下载失败
                    6 -> RxBus.post(StartDownloadEvent())
                    else -> {

                    }
                }
            } else {
                Toast.makeText(mContext, "本节课没有回放", Toast.LENGTH_SHORT).show()
            }
        }
        playbackPlayIv.onClick {
            BossLogCollector.logEventWithModule("fx_kcxq_kchf_click", "kcxq", data.entry.lessonId)
            EventCollector.logEvent("kf_cz_kcxq_Bckhf")
            if (data.entry.isPlaybackReady) {
                // Opens the playback list by route path with lessonId and lessonType; the type is
                // 2 when the entry was built without one.
                ARouter.getInstance().build("/fd_replay/lessonPlaybackListActivity")
                        .withString("lessonId", data.entry.lessonId)
                        .withInt("lessonType", data.entry.lessonType)
                        .navigation()
            } else {
                Toast.makeText(mContext, "本节课没有回放", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun bindProgressPayload(helper: BaseViewHolder, data: LessonDetailMultiEntry, position: Int, payloads: List<Any>) {
        // Only the first payload is read; a non-String payload becomes null, matches nothing and
        // leaves the row unchanged.
        val payload = payloads[0] as? String
        data.entry as DetailPlaybackInfo
        when (payload) {
            PAYLOAD_PROGRESS -> {
                // Moves the bar without touching labels or listeners, e.g. progress 40 sets the
                // bar to 40 while the text keeps what the last full bind set.
                helper.setProgress(R.id.downloadProgress, data.entry.currentProgress)
            }
        }
    }

    companion object {
        /**
         * Passed with a change notification to request the progress-only rebind.
         */
        const val PAYLOAD_PROGRESS = "progress"
    }
}
