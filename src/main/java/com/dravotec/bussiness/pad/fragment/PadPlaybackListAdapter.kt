/*
 * Shows playback items in a list grouped by month: the first item of each month carries a visible
 * title, and each month is padded with filler items to a multiple of four. Every data entry point
 * rebuilds the whole list through buildItems, which refills the items and monthHeaders lists.
 * bindItem then reads both lists to decide whether the title and the filler cover are shown. Data
 * must arrive ordered by month, because a header is added whenever an item's month differs from
 * the previous item's.
 */
package com.dravotec.bussiness.pad.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.glide.showUrl
import com.allalix.fudao.replay.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * category picks the lesson-type badge for every row, and any value other than 1 to 3 uses the
 * last style.
 */
class PadPlaybackListAdapter(val category: Int) : BaseQuickAdapter<PlaybackItem, BaseViewHolder>(R.layout.item_replay) {

    // Marks filler items that pad a month's row
    private val placeholderName = "8782inbuy!@#@%JKHFHIUHKJ#N*(KLDLSFJJ#*(J>3gvytg873bl:KLKJ&UHKJDBFM<F>>>?<><#M<>>G?<><"

    private val monthKeyFormat = SimpleDateFormat("yyyyMM", Locale.getDefault())
    private val monthTitleFormat = SimpleDateFormat("yyyy年MM月", Locale.getDefault())

    /**
     * Holds the displayed list, fillers included, and is kept across calls so later additions
     * merge with earlier data.
     */
    private val items = ArrayList<PlaybackItem>()
    /**
     * Holds the first real item of each month, and bindItem shows a title only for these.
     */
    private val monthHeaders = ArrayList<PlaybackItem>()

    override fun convert(helper: BaseViewHolder, item: PlaybackItem) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: PlaybackItem) {
        val coverIv = helper.getView<ImageView>(R.id.playbackIv)
        coverIv.showUrl(item.imageUrl)
        val (bgRes, lessonType) = when (category) {
            1 -> R.drawable.bg_p04_r2 to "试听"
            2 -> R.drawable.bg_g01_r2 to "正式"
            3 -> R.drawable.bg_y14_r2 to "答疑"
            else -> R.drawable.bg_b36_r2 to "软测"
        }
        helper.getView<TextView>(R.id.lessonType).run {
            setBackgroundResource(bgRes)
            text = lessonType
        }
        helper.setText(R.id.lessonName, item.lessonName)
        helper.addOnClickListener(R.id.playbackIv)
        // The empty listener makes the cover clickable, so taps on a filler stop at the cover.
        helper.getView<View>(R.id.fakeMonthCover).setOnClickListener {}
        helper.setGone(R.id.fakeMonthCover, item.name == placeholderName)
        // Compared with each header's index below, so a header at index 4 hides the title for
        // items at 5, 6 and 7.
        val adapterPosition = items.indexOf(item)
        if (monthHeaders.contains(item)) {
            helper.setVisible(R.id.monthTitle, true)
        } else {
            helper.setGone(R.id.monthTitle, false)
            // Items in the same row as a month header keep the title's space but hide it
            monthHeaders.forEach {
                val idx = items.indexOf(it)
                if (adapterPosition > idx && adapterPosition < idx + 4) {
                    helper.setVisible(R.id.monthTitle, false)
                }
            }
        }
        helper.setText(R.id.monthTitle, monthTitleFormat.format(Date(item.startTime)))
    }

    override fun setNewData(data: MutableList<PlaybackItem>?) {
        // Null leaves the list unchanged; otherwise items is cleared so only the new data is kept.
        val finalData = data ?: return
        items.clear()
        super.setNewData(buildItems(finalData))
    }

    override fun addData(newData: Collection<PlaybackItem>) {
        // Both overloads rebuild the full list from the kept items plus newData, then replace the
        // adapter data.
        super.setNewData(buildItems(newData))
    }

    override fun addData(position: Int, newData: Collection<PlaybackItem>) {
        super.setNewData(buildItems(newData))
    }

    private fun buildItems(data: Collection<PlaybackItem>): MutableList<PlaybackItem> {
        val allData = ArrayList<PlaybackItem>().apply {
            // Fillers are dropped and recomputed, so appended items of the same month join that
            // month's earlier row.
            items.forEach {
                if (it.name != placeholderName) {
                    add(it)
                }
            }
            addAll(data)
        }
        items.clear()
        monthHeaders.clear()
        var thisMonth = 0
        var spaceSize = 0
        allData.forEach { item ->
            val month = monthKeyFormat.format(Date(item.startTime)).toInt()
            if (thisMonth != month) {
                // Pad the previous month with fillers up to a multiple of 4
                if (spaceSize > 0) {
                    // For example, 5 items in a month give 4 - 1 = 3 fillers, while 4 items give 4
                    // and are skipped; the final month is never padded.
                    val fillSize = 4 - spaceSize % 4
                    if (fillSize != 4) {
                        repeat(fillSize) {
                            items.add(PlaybackItem(startTime = item.startTime).apply { name = placeholderName })
                        }
                    }
                }
                thisMonth = month
                spaceSize = 0
                monthHeaders.add(item)
            }
            spaceSize++
            items.add(item)
        }
        return items
    }
}
