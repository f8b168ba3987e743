/*
 * Shows a one-time cancel-class guide overlay on top of the curriculum list. Both show methods
 * first mark the guide as showing and make sure the list has a first item, putting sample lessons
 * in the adapter when it has none. They then record that item's on-screen rectangle in a posted
 * step and build the overlay in a later posted step, so the rectangle is filled first. The finish
 * button stores that the guide has been seen and removes the overlay. It then either clears the
 * sample lessons and runs the empty-view callback, or rebinds the real data.
 */
package com.allalix.fudao.lesson.curriculum.student

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.allalix.fudao.lesson.R
import com.allalix.fudao.widget.HighLightLayout
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.extensions.screenWidth2
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.yxsp.YxSP
import org.jetbrains.anko.dip
import org.kodein.di.direct
import org.kodein.di.generic.instance
import java.util.ArrayList
import java.util.Calendar

class CurriculumGuideHelper {

    companion object {
        /**
         * Preference key that finish sets to false once the guide has been dismissed.
         */
        const val cancelClassGuideKey = "KEY_CURRICULUM_GUIDE_CANCEL_CLASS"
    }

    var guideShowing = false
    /**
     * Set by createSampleLessons, so finish knows to clear the adapter instead of rebinding it.
     */
    var usingSampleData = false
    var pendingScroll = false

    fun needShowGuide(): Boolean {
        // Defaults to true when the key was never written, so the guide stays due until finish
        // stores false.
        return lateInitKodein.direct.instance<YxSP>().getBoolean(cancelClassGuideKey, true)
    }

    fun showGuide(decorView: ViewGroup, recyclerView: RecyclerView, showEmptyView: () -> Unit) {
        prepareGuide(recyclerView)

        recyclerView.post {
            // Narrows the highlight to the rightmost 80 dip of the first item; for example, an
            // item recorded from 0 to 1080 px at density 3 becomes 840 to 1080.
            highlightRect.left = highlightRect.right - decorView.context.dip(80)
            val view = View.inflate(decorView.context, R.layout.view_guide_cancel_class, null)
            (view as HighLightLayout).apply {
                setOffsetView(view.findViewById<View>(R.id.ll))
                setHighlightRect(highlightRect)
                setGravity(Gravity.TOP)
                setArrowsRes(R.drawable.guide_arrows_img_rotate_135)
                setArrowsRotate(135)
                // 拦截引导层上的点击
                onClick { }
                // -1 is MATCH_PARENT for both width and height, so the overlay covers the whole
                // decor view.
                decorView.addView(view, -1, -1)
            }
            view.findViewById<View>(R.id.guide_finish_tv).onClick {
                finish(decorView, recyclerView, showEmptyView, view)
            }
        }
    }


    // pad端为全局高亮效果
    fun showPadGuide(decorView: ViewGroup, recyclerView: RecyclerView, showEmptyView: () -> Unit) {
        prepareGuide(recyclerView)

        recyclerView.post {
            val view = View.inflate(decorView.context, R.layout.view_guide_pad_cancel_class, null)
            decorView.addView(view, -1, -1)
            // 拦截引导层上的点击
            view.onClick { }
            view.findViewById<View>(R.id.guide_finish_tv).onClick {
                finish(decorView, recyclerView, showEmptyView, view)
            }
            // 布局左右padding动态适配
            val deleteTv = view.findViewById<View>(R.id.deleteTv) as TextView
            // The gap from the item's right edge to the screen edge, used below as right padding,
            // with the item's top as top padding, so the pad layout lines up with the recorded
            // item.
            val right: Int = decorView.context.screenWidth2() - highlightRect.right

            deleteTv.layoutParams.apply {
                view.setPadding(0, highlightRect.top, right, 0)
                deleteTv.layoutParams = this
            }
        }
    }

    private fun prepareGuide(recyclerView: RecyclerView) {
        guideShowing = true
        simulateScroll(recyclerView, highlightRect)
    }

    private fun finish(group: ViewGroup,
                       view: RecyclerView,
                       function: () -> Unit,
                       view1: View) {
        lateInitKodein.direct.instance<YxSP>().putBoolean(cancelClassGuideKey, false)
        group.removeView(view1)
        // Sample lessons are removed and the caller's empty-view callback restores the empty
        // state; otherwise the real lessons stay and are rebound.
        if (usingSampleData) {
            (view.adapter as CurriculumAdapter).setNewData(null)
            function()
            usingSampleData = false
        } else {
            view.adapter!!.notifyDataSetChanged()
        }
        guideShowing = false
        pendingScroll = false
    }


    private val highlightRect = Rect()

    fun simulateScroll(recyclerView: RecyclerView, itemLocation: Rect) {
        val adapter = recyclerView.adapter as CurriculumAdapter
        // True for both a null list and an empty list, since null != false; only then are sample
        // lessons put in.
        if (adapter.data?.isEmpty() != false) {
            adapter.setNewData(createSampleLessons())
        }
        // Posted so it runs after the list has laid out any new data; it is queued before the show
        // methods' own posted step, which then reads this rectangle.
        recyclerView.post {
            // 记录第一个条目在屏幕上的位置
            recyclerView.getChildAt(0)?.getGlobalVisibleRect(itemLocation)
        }
    }

    fun createSampleLessons(): List<TimeTableInfo> {
        usingSampleData = true
        val lessons = ArrayList<TimeTableInfo>()
        // Calendar.set takes year, zero-based month, day, hour and minute, so the two sample
        // lessons run 9:00 to 9:45 and 14:00 to 14:45 on the same fixed day.
        with(Calendar.getInstance()) {
            set(1, 2, 5, 9, 0)
            val startTime = timeInMillis
            set(1, 2, 5, 9, 45)
            val endTime = timeInMillis
            lessons.add(
                TimeTableInfo(
                    lessonType = 2,
                    startTime = startTime,
                    endTime = endTime,
                    teacherFamilyName = "李",
                    subject = 2
                )
            )

            set(1, 2, 5, 14, 0)
            val startTime2 = timeInMillis
            set(1, 2, 5, 14, 45)
            val endTime2 = timeInMillis
            lessons.add(
                TimeTableInfo(
                    lessonType = 2,
                    startTime = startTime2,
                    endTime = endTime2,
                    teacherFamilyName = "李",
                    subject = 2
                )
            )

        }
        return lessons
    }
}
