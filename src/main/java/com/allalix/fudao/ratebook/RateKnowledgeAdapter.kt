/*
 * Binds weak knowledge points into rows that show a subject initial, a title, a star rating and,
 * when related lessons exist, a collapsible nested list of those lessons. Each row's expanded
 * state is kept on the item's showLessons flag, so it survives rebinding. The nested
 * RelationLessonAdapter and its divider are created on first expansion and then stay on that
 * RecyclerView. Tapping a nested lesson logs an event and opens the lesson detail screen.
 */
package com.allalix.fudao.ratebook

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lesson.detail.LessonDetailActivity
import com.allalix.fudao.widget.AfdRatingBar
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.RelLesson
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.WeakKnowledgePoint
import com.allalix.hfs.fudao.extensions.view.onClick
import java.text.SimpleDateFormat

class RateKnowledgeAdapter : BaseQuickAdapter<WeakKnowledgePoint, BaseViewHolder>(R.layout.item_rate_knowledge) {

    override fun convert(helper: BaseViewHolder, item: WeakKnowledgePoint) {
        // Only the first character of the subject is shown, with a fixed fallback when the subject
        // is empty.
        helper.setText(R.id.subjectTv, item.subject.firstOrNull()?.toString() ?: "语")
                .setText(R.id.knowledgeTitleTv, item.name)
                .setGone(R.id.relationGroup, item.relLessons.isNotEmpty())
                .setText(R.id.relationLessonTv, "有${item.relLessons.size}节关联课程")
        helper.getView<AfdRatingBar>(R.id.knowledgeRatingBar).setStar(item.star.toFloat())
        // The views and the click listener are wired again on every bind, because holders are
        // recycled between items.
        if (item.relLessons.isNotEmpty()) {
            val rv = helper.getView<RecyclerView>(R.id.lessonRv)
            val relationLayout = helper.getView<View>(R.id.relationLayout)
            val expendIv = helper.getView<ImageView>(R.id.expendIv)
            // Applies the current showLessons value to the arrow icon and the list visibility. It
            // runs once per bind and again after each toggle.
            fun render() {
                if (item.showLessons) {
                    expendIv.setImageResource(R.drawable.review_icon_jt_up)
                    rv.visibility = View.VISIBLE
                    // The adapter and decoration are added only once per RecyclerView, so
                    // rebinding does not stack dividers.
                    if (rv.adapter == null) {
                        val adapter = RelationLessonAdapter()
                        adapter.setOnItemClickListener { _, _, position ->
                            BossLogCollector.logEvent("tfmj_tfmjlb_ckglkc_click")
                            // The position indexes the nested adapter's data, which gives the
                            // tapped related lesson.
                            val weakKnowledgePoint = adapter.data[position]
                            // Lessons with type 2 (LessonTypeDef.FORMAL) open the detail screen as formal lessons.
                            LessonDetailActivity.start(mContext, lessonId = weakKnowledgePoint.id, isFormal = weakKnowledgePoint.type == 2)
                        }
                        rv.adapter = adapter
                        val decoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
                        ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_5)?.let {
                            decoration.setDrawable(it)
                        }
                        rv.addItemDecoration(decoration)
                    }
                    (rv.adapter as RelationLessonAdapter).setNewData(item.relLessons)

                } else {
                    expendIv.setImageResource(R.drawable.review_icon_jt_down)
                    rv.visibility = View.GONE
                }
            }
            // Flipping the flag on the item, not on the view, keeps the state when the row is
            // rebound.
            relationLayout.onClick {
                item.showLessons = !item.showLessons
                render()
            }
            render()
        }
    }

    class RelationLessonAdapter : BaseQuickAdapter<RelLesson, BaseViewHolder>(R.layout.item_relation_lesson) {

        /**
         * Each nested adapter has its own formatter, which gives minute precision in the device's
         * default locale.
         */
        @SuppressLint("SimpleDateFormat")
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

        override fun convert(helper: BaseViewHolder, item: RelLesson) {
            helper.setText(R.id.lessonNameTv, item.name)
                    .setText(R.id.lessonTimeTv, dateFormat.format(item.startTime))
        }

    }
}
