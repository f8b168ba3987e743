/*
 * Binds a three-level collapsible lesson plan list, where each entity's item type picks one of
 * three row layouts. convert hands every row to bindItem, which sends it to a binder for its
 * level. The level 0 and level 1 binders show counts and exam comments, and clicking the row
 * expands or collapses it in place. The level 2 binder enables four action buttons only when the
 * row is open for trial and has content. Each button then opens its content as an Activity in
 * portrait, or posts a fragment over RxBus in landscape.
 */
package com.allalix.fudao.lessonplan.detail.adapter

import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allalix.fudao.api.lesson.LessonApi
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lesson.prepareandreview.PrepareAndReviewActivity
import com.allalix.fudao.lesson.prepareandreview.PrepareAndReviewFragment
import com.allalix.fudao.lesson.threecolornote.ThreeColorNoteActivity
import com.allalix.fudao.lesson.threecolornote.ThreeColorNoteFragment
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareAndReviewCard
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareAndReviewVideo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ThreeColorNote
import com.allalix.hfs.fudao.datasource.event.MiniVidoeFragmentEvent
import com.allalix.hfs.fudao.datasource.event.PreAndAfterViewFragmentEvent
import com.allalix.hfs.fudao.datasource.event.ThreeColorNoteFragmentEvent
import com.allalix.hfs.fudao.datasource.repositories.entities.LessonPlanLv0
import com.allalix.hfs.fudao.datasource.repositories.entities.LessonPlanLv1
import com.allalix.hfs.fudao.datasource.repositories.entities.LessonPlanLv2
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.view.onClick
import org.jetbrains.anko.startActivity

/**
 * 课程规划详情适配器
 *
 * @property normalBg 收起状态背景色
 * @property expandBg 展开状态背景色
 */
class LessonPlanExpandableItemAdapter(data: List<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Item type values. Entities must report one of these so the adapter picks the right layout
     * and binder.
     */
    companion object {
        const val LEVEL_0 = 0
        const val LEVEL_1 = 1
        const val LEVEL_2 = 2
    }

    /**
     * Colours are looked up lazily on first use, so mContext is read during binding rather than
     * when the adapter is built.
     */
    private val normalBg by lazy { ContextCompat.getColor(mContext, R.color.c01) }

    private val expandBg by lazy { ContextCompat.getColor(mContext, R.color.c30) }

    /**
     * Each level gets its own layout. A type with no registered layout cannot be inflated by the
     * base adapter.
     */
    init {
        addItemType(LEVEL_0, R.layout.item_plan_lesson_lv0)
        addItemType(LEVEL_1, R.layout.item_plan_lesson_lv1)
        addItemType(LEVEL_2, R.layout.item_plan_lesson_lv2)
    }


    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        bindItem(helper, item)
    }

    /**
     * Dispatches on the holder's view type, not on the entity's class. A type other than the three
     * levels binds nothing, and the row keeps whatever its recycled views showed.
     */
    protected fun bindItem(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            LEVEL_0 -> {
                bindLevel0(helper, item)
            }
            LEVEL_1 -> {
                bindLevel1(helper, item)
            }
            LEVEL_2 -> {
                bindLevel2(helper, item)
            }
        }
    }

    /**
     * The cast fails with ClassCastException if an entity of another class reports LEVEL_0.
     */
    private fun bindLevel0(holder: BaseViewHolder, entity: MultiItemEntity) {
        val lv = entity as LessonPlanLv0
        val view = holder.getView<ImageView>(R.id.expandIv)
        holder.setText(R.id.lessonNumber, lv.index)
        holder.setText(R.id.lessonNameTv, lv.title)
        holder.setText(R.id.lessonNameTime, "（${lv.classCount}课时）")
        // An empty comment gets a fixed placeholder, so the text field is never left blank.
        if (lv.comment.isEmpty()) {
            holder.setText(R.id.assessTv, "该知识点暂无考试点评哦～")
        } else {
            holder.setText(R.id.assessTv, "考试点评：${lv.comment}")
        }
        // The divider shows only while the row is collapsed. The arrow state is set again on every
        // bind because recycled views keep their old rotation.
        holder.setVisible(R.id.line, !lv.isExpanded)
        setArrowRotation(view, lv.isExpanded)
        // The position is read when the click happens, not at bind time, so it still points at
        // this row after rows above it expand or collapse.
        holder.itemView.onClick {
            if (lv.isExpanded) {
                collapse(holder.adapterPosition, false)
            } else {
                expand(holder.adapterPosition)
            }

        }

    }

    private fun bindLevel1(holder: BaseViewHolder, entity: MultiItemEntity) {
        val lv = entity as LessonPlanLv1
        val view = holder.getView<ImageView>(R.id.arrowImg)
        holder.setText(R.id.lessonTitleLv1, lv.title)
        holder.setText(R.id.lessonNumberLv1, "（${lv.classCount}课时）")
        if (lv.comment.isEmpty()) {
            holder.setText(R.id.assessTvLv1, "该知识点暂无考试点评哦～")
        } else {
            holder.setText(R.id.assessTvLv1, "考试点评：${lv.comment}")
        }
        // setGone shows the trial label when tryLook is true and hides it otherwise.
        holder.setGone(R.id.tryLookTv, lv.tryLook)
        holder.setVisible(R.id.line, !lv.isExpanded)
        setArrowRotation(view, lv.isExpanded)
        holder.itemView.apply {
            // The background is set on every bind because a recycled row would otherwise keep the
            // colour of its previous state.
            background = if (lv.isExpanded) ColorDrawable(expandBg)
            else ColorDrawable(normalBg)
            onClick {
                if (lv.isExpanded) {
                    collapse(holder.adapterPosition, false)
                } else {
                    expand(holder.adapterPosition)
                }

            }
        }
    }

    /**
     * Each of the four buttons follows the same gate: disabled without tryLook, disabled without
     * content, otherwise enabled with a click handler. A disabled view delivers no clicks, so a
     * listener left over from recycling stays inert.
     */
    private fun bindLevel2(holder: BaseViewHolder, entity: MultiItemEntity) {
        val lv = entity as LessonPlanLv2
        holder.getView<TextView>(R.id.previewTv).apply outside@{
            if (!lv.tryLook) {
                isEnabled = false
                // Returning from the labelled apply block skips registering the click handler.
                return@outside
            }
            if (lv.cardPres.isEmpty() && lv.viewPres.isEmpty()) {
                isEnabled = false
                return@outside
            } else {
                isEnabled = true
            }
            onClick {
                val cardList = arrayListOf<PrepareAndReviewVideo>()
                val cardListCard = arrayListOf<PrepareAndReviewCard>()
                // Durations are divided by 1000 as floats. For example, 90500 becomes 90.5.
                lv.viewPres.map {
                    PrepareAndReviewVideo(it.icon, (it.duration).div(1000f), it.url, it.name)
                }.forEach {
                    cardList.add(it)
                }
                lv.cardPres.map {
                    PrepareAndReviewCard(it.image, it.name)
                }.forEach {
                    cardListCard.add(it)
                }
                // The list is chosen by orientation. Portrait opens a full Activity with the lists
                // as extras. Landscape wraps a fragment in an event for whatever listens on RxBus.
                if (mContext.isPortrait()) {
                    mContext.startActivity<PrepareAndReviewActivity>("param_video" to cardList, "param_card" to cardListCard, "param_type" to "preview")
                } else {
                    RxBus.post(PreAndAfterViewFragmentEvent(PrepareAndReviewFragment.newInstance(cardList, cardListCard, "preview"), PrepareAndReviewFragment::class.java.simpleName))
                }
            }
        }
        // Works like the preview button but reads the after-lesson lists and passes "review" as
        // the type.
        val view = holder.getView<TextView>(R.id.reviewTv)
        if (!lv.tryLook) {
            view.isEnabled = false
        } else if (lv.viewAfters.isEmpty() && lv.cardAfters.isEmpty()) {
            view.isEnabled = false
        } else {
            view.isEnabled = true
            view.onClick {
                val cardList = arrayListOf<PrepareAndReviewVideo>()
                val cardListCard = arrayListOf<PrepareAndReviewCard>()
                lv.viewAfters.map { PrepareAndReviewVideo(it.icon, (it.duration).div(1000f), it.url, it.name) }.forEach {
                    cardList.add(it)
                }
                lv.cardAfters.map { PrepareAndReviewCard(it.image, it.name) }.forEach {
                    cardListCard.add(it)
                }
                if (mContext.isPortrait()) {
                    mContext.startActivity<PrepareAndReviewActivity>("param_video" to cardList, "param_card" to cardListCard, "param_type" to "review")
                } else {
                    RxBus.post(PreAndAfterViewFragmentEvent(PrepareAndReviewFragment.newInstance(cardList, cardListCard, "review"), PrepareAndReviewFragment::class.java.simpleName))
                }
            }
        }
        holder.getView<TextView>(R.id.threeColorTv).apply outside@{
            if (!lv.tryLook) {
                isEnabled = false
                return@outside
            }
            // Only a non-empty note list enables the button. An empty list disables it and skips
            // the handler.
            if (lv.colorNotes.isNotEmpty()) {
                isEnabled = true
            } else {
                isEnabled = false
                return@outside
            }
            onClick {
                val threeColorNote = arrayListOf<ThreeColorNote>()
                // Each note is copied into a ThreeColorNote built from its name, id and url.
                lv.colorNotes
                        .map {
                            ThreeColorNote(it.name, it.id, it.url)
                        }
                        .forEach {
                            threeColorNote.add(it)
                        }
                if (mContext.isPortrait()) {
                    ThreeColorNoteActivity.start(threeColorNote, mContext)
                } else {
                    RxBus.post(ThreeColorNoteFragmentEvent(ThreeColorNoteFragment.newInstance(threeColorNote), ThreeColorNoteFragmentEvent::class.java.simpleName))
                }
            }
        }
        holder.getView<TextView>(R.id.gotoRecordingTv).apply outside@{
            if (!lv.tryLook) {
                isEnabled = false
                return@outside
            }
            // Needs at least one recorded video. The list is passed on unchanged, along with the
            // parent row's title.
            if (lv.recordVideos.isNotEmpty()) {
                isEnabled = true
            } else {
                isEnabled = false
                return@outside
            }
            // Both branches get the video list fragment from the LessonApi service that ARouter
            // locates. Only the landscape branch posts the returned fragment, tagged
            // "MiniVideoFragment".
            onClick {
                if (mContext.isPortrait()) {
                    ARouter.getInstance().navigation(LessonApi::class.java).getLibVideoListFragment(mContext, categoryTitle = lv.parentTitle, title = "精彩录播", videoList = lv.recordVideos)
                } else {
                    val fragment = ARouter.getInstance().navigation(LessonApi::class.java).getLibVideoListFragment(mContext, categoryTitle = lv.parentTitle, title = "精彩录播", videoList = lv.recordVideos)
                    RxBus.post(MiniVidoeFragmentEvent(fragment, "MiniVideoFragment"))
                }
            }
        }
    }

    /**
     * Flips the arrow around the X axis: 180 degrees points it the other way when expanded, and 0
     * restores it.
     */
    private fun setArrowRotation(view: View, isExpand: Boolean) {
        if (isExpand) {
            view.rotationX = 180F
        } else {
            view.rotationX = 0F
        }
    }


}
