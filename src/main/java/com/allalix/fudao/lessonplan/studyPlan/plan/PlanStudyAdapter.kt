/*
 * Binds a four-level expandable study-plan list: each row's view type picks a binder that casts
 * the entity to its matching PlanStudyLv class. Levels 0 to 2 are group rows that expand or
 * collapse their children through the base adapter when tapped, and show an arrow or icon for the
 * current state. Level 3 rows are leaf action rows whose buttons open preview or review material,
 * notes or recordings. Its one-on-one button loads lessons by id and lists them in a bottom
 * dialog. Level 2 backgrounds and progress-tag text colours come from lazily resolved colours
 * shared by all rows.
 */
package com.allalix.fudao.lessonplan.studyPlan.plan

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allalix.base.YxBaseActivity
import com.allalix.fudao.api.lesson.LessonApi
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lesson.detail.LessonDetailActivity
import com.allalix.fudao.lesson.prepareandreview.PrepareAndReviewActivity
import com.allalix.fudao.lesson.threecolornote.ThreeColorNoteActivity
import com.allalix.fudao.log.EventCollector
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareAndReviewCard
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareAndReviewVideo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ThreeColorNote
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.LessonsParam
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.repositories.LessonDataSource
import com.allalix.hfs.fudao.datasource.repositories.entities.PlanStudyLv0
import com.allalix.hfs.fudao.datasource.repositories.entities.PlanStudyLv1
import com.allalix.hfs.fudao.datasource.repositories.entities.PlanStudyLv2
import com.allalix.hfs.fudao.datasource.repositories.entities.PlanStudyLv3
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.hfs.fudao.extensions.screenHeight
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.widget.BottomDialog
import com.allalix.hfs.fudao.widget.MaxHeightRecyclerView
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity
import org.kodein.di.direct
import org.kodein.di.generic.instance
import java.util.Date

class PlanStudyAdapter(
        data: MutableList<MultiItemEntity>
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * View-type keys registered in init. convert dispatches on these same values, so an entity
     * reporting any other type gets no binding.
     */
    companion object {

        const val ITEM_TYPE_LV0 = 0
        const val ITEM_TYPE_LV1 = 1
        const val ITEM_TYPE_LV2 = 2
        const val ITEM_TYPE_LV3 = 3
    }

    init {
        addItemType(ITEM_TYPE_LV0, R.layout.item_plan_study_lv0)
        addItemType(ITEM_TYPE_LV1, R.layout.item_plan_study_lv1)
        addItemType(ITEM_TYPE_LV2, R.layout.item_plan_study_lv2)
        addItemType(ITEM_TYPE_LV3, R.layout.item_plan_study_lv3)
    }

    /**
     * Because rows are recycled, each binder must reset every view it touches (text, visibility,
     * enabled state, listener) rather than rely on defaults.
     */
    override fun convert(
            helper: BaseViewHolder,
            item: MultiItemEntity) {
        when (helper.itemViewType) {
            ITEM_TYPE_LV0 -> onBindLevel0ViewHolder(helper, item)
            ITEM_TYPE_LV1 -> onBindLevel1ViewHolder(helper, item)
            ITEM_TYPE_LV2 -> onBindLevel2ViewHolder(helper, item)
            ITEM_TYPE_LV3 -> onBindLevel3ViewHolder(helper, item)
        }
    }

    /**
     * Top-level group row. The divider line is shown only while collapsed, and the trailing icon
     * points up or down to match isExpanded.
     */
    private fun onBindLevel0ViewHolder(holder: BaseViewHolder, entity: MultiItemEntity) {
        val lv = entity as PlanStudyLv0
        val titleTv = holder.getView<TextView>(R.id.titleTv)
        holder.setVisible(R.id.line, !lv.isExpanded)
        titleTv.text = lv.title
        if (lv.isExpanded) {
            titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.details_icon_up, 0)
        } else {
            titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.details_icon_down, 0)
        }
        holder.itemView.onClick {
            // The position is read at click time, not bind time, because expanding or collapsing
            // other groups shifts later rows. A position captured during binding would toggle the
            // wrong item.
            val pos = holder.adapterPosition
            if (lv.isExpanded) {
                collapse(pos)
            } else {
                // The base adapter's expand is called with animation and change notification both
                // on, so the inserted children appear without a separate notify call.
                expand(pos, true, true)
            }
        }
    }


    /**
     * Second-level group row. It shows the studied-over-total count, the comment (or a fixed
     * placeholder when the comment is empty), the index and a progress tag, and toggles the same
     * way as level 0.
     */
    private fun onBindLevel1ViewHolder(holder: BaseViewHolder, entity: MultiItemEntity) {
        val lv = entity as PlanStudyLv1
        val arrowImg = holder.getView<ImageView>(R.id.expandIv)
        holder.setText(R.id.lessonNameTv, lv.title)
        holder.setText(R.id.lessonNameTime, "（已学${lv.studyCount}/${lv.classCount}课时）")
        if (lv.comment.isEmpty()) {
            holder.setText(R.id.assessTv, "该知识点暂无考试点评哦～")
        } else holder.setText(R.id.assessTv, "考试点评：${lv.comment}")
        holder.setText(R.id.lessonNumber, lv.index)
        val tagTv = holder.getView<TextView>(R.id.tagTv)
        setTagStyle(tagTv, lv.progress)

        holder.setVisible(R.id.line, !lv.isExpanded)
        // The arrow is flipped by a 180° rotation around the X axis rather than by swapping
        // drawables, as level 0 does.
        setArrowRotation(arrowImg, lv.isExpanded)
        holder.itemView.onClick {
            val pos = holder.adapterPosition
            if (lv.isExpanded) {
                collapse(pos)
            } else {
                expand(pos, true, true)
            }
        }
    }

    /**
     * Third-level group row. It differs from level 1 by having no index and by tinting the whole
     * row background while expanded.
     */
    private fun onBindLevel2ViewHolder(holder: BaseViewHolder, entity: MultiItemEntity) {
        val lv = entity as PlanStudyLv2
        val arrowImg = holder.getView<ImageView>(R.id.arrowImg)
        holder.setText(R.id.lessonTitle, lv.title)
        holder.setText(R.id.lessonNumber, "（已学${lv.studyCount}/${lv.classCount}课时）")
        if (lv.comment.isEmpty()) {
            holder.setText(R.id.assessTv, "该知识点暂无考试点评哦～")
        } else holder.setText(R.id.assessTv, "考试点评：${lv.comment}")

        val tagTv = holder.getView<TextView>(R.id.tagTv)
        setTagStyle(tagTv, lv.progress)
        setArrowRotation(arrowImg, lv.isExpanded)
        holder.itemView.run {
            // The background is set on every bind, so a recycled row that was expanded is
            // repainted with the normal colour when reused for a collapsed item.
            background = ColorDrawable(if (lv.isExpanded) expandBg else normalBg)
            onClick {
                val pos = holder.adapterPosition
                if (lv.isExpanded) {
                    collapse(pos)
                } else {
                    expand(pos, true, true)
                }
            }
        }
    }

    /**
     * Leaf row with five action buttons. Each button is enabled only when the entity carries the
     * data its screen needs. A listener is attached only in the enabled branch.
     */
    private fun onBindLevel3ViewHolder(holder: BaseViewHolder, entity: MultiItemEntity) {
        val lv = entity as PlanStudyLv3
        val one2oneTv = holder.getView<TextView>(R.id.one2oneTv)
        val previewTv = holder.getView<TextView>(R.id.previewTv)
        val reviewTv = holder.getView<TextView>(R.id.reviewTv)
        val threeColorTv = holder.getView<TextView>(R.id.threeColorTv)
        val gotoRecordingTv = holder.getView<TextView>(R.id.gotoRecordingTv)
        // relLessonId is a list of lesson ids. When it is non-empty, the button becomes a replay
        // entry that fetches those lessons. Otherwise it is disabled and shows a different fixed
        // label.
        if (!lv.relLessonId.isEmpty()) {
            one2oneTv.isEnabled = true
            one2oneTv.onClick {
                BossLogCollector.logEvent("xxqh_ghxq_ydyhf_click")
                EventCollector.logEvent("kf_cz_ghxq_Bydykchf")
                getLessons(lv.relLessonId)
            }
            one2oneTv.text = "【1对1课程回放】"
        } else {
            one2oneTv.isEnabled = false
            one2oneTv.text = "【1对1在线辅导】"
        }
        // Preview is enabled when either preview videos or preview cards exist. Either list may be
        // empty, and the screen then receives an empty list for it.
        if (lv.cardPres.isEmpty() && lv.viewPres.isEmpty()) {
            previewTv.isEnabled = false
        } else {
            previewTv.isEnabled = true
            previewTv.onClick {
                BossLogCollector.logEvent("xxgh_ghxq_yx_click")
                EventCollector.logEvent("kf_cz_ghxq_Byx")
                val videos = arrayListOf<PrepareAndReviewVideo>()
                val cards = arrayListOf<PrepareAndReviewCard>()
                lv.viewPres.forEach {
                    // Duration is divided by 1000 in floating point, so a duration of 90500 is
                    // passed as 90.5.
                    videos.add(PrepareAndReviewVideo(it.icon, it.duration / 1000.toFloat(), it.url, it.name))
                }
                lv.cardPres.forEach {
                    cards.add(PrepareAndReviewCard(it.image, it.name))
                }
                mContext.startActivity<PrepareAndReviewActivity>(
                        "param_video" to videos,
                        "param_card" to cards,
                        "param_type" to "preview"
                )
            }
        }
        // Review needs review content, and it also needs couldSeeReview or a non-empty
        // relLessonId. For example, content present, couldSeeReview false and no related lessons
        // leaves it disabled.
        if (lv.cardAfters.isEmpty() && lv.viewAfters.isEmpty()) {
            reviewTv.isEnabled = false
        } else if (!lv.couldSeeReview && lv.relLessonId.isEmpty()) {
            reviewTv.isEnabled = false
        } else {
            reviewTv.isEnabled = true
            reviewTv.onClick {
                BossLogCollector.logEvent("xxgh_ghxq_fx_click")
                EventCollector.logEvent("kf_cz_ghxq_Bfx")
                val videos = arrayListOf<PrepareAndReviewVideo>()
                val cards = arrayListOf<PrepareAndReviewCard>()
                lv.viewAfters.forEach {
                    videos.add(PrepareAndReviewVideo(it.icon, it.duration / 1000.toFloat(), it.url, it.name))
                }
                lv.cardAfters.forEach {
                    cards.add(PrepareAndReviewCard(it.image, it.name))
                }
                mContext.startActivity<PrepareAndReviewActivity>(
                        "param_video" to videos,
                        "param_card" to cards,
                        "param_type" to "review"

                )
            }
        }
        // Three-colour notes use the same access rule as review: there must be notes, and then
        // couldSeeReview or related lesson ids.
        if (lv.colorNotes.isEmpty()) {
            threeColorTv.isEnabled = false
        } else {
            if (!lv.couldSeeReview && lv.relLessonId.isEmpty()) {
                threeColorTv.isEnabled = false
            } else {
                threeColorTv.isEnabled = true
                threeColorTv.onClick {
                    BossLogCollector.logEvent("xxgh_ghxq_ssbj_click")
                    EventCollector.logEvent("kf_cz_ghxq_Bssbj")//三色笔记
                    val lists = arrayListOf<ThreeColorNote>()
                    lv.colorNotes.forEach {
                        lists.add(ThreeColorNote(it.name, it.id, it.url))
                    }
                    ThreeColorNoteActivity.start(
                            lists,
                            mContext
                    )
                }
            }
        }
        if (lv.recordVideos.isEmpty()) {
            gotoRecordingTv.isEnabled = false
        } else {
            gotoRecordingTv.isEnabled = true
            gotoRecordingTv.onClick {
                BossLogCollector.logEvent("xxgh_ghxq_lb_click")
                EventCollector.logEvent("kf_cz_ghxq_Bjclb")
                // The LessonApi implementation is looked up through ARouter at click time. It
                // receives the parent title, a fixed list title and the recorded videos.
                val api = ARouter.getInstance().navigation(LessonApi::class.java)
                api.startLibVideoListActivity(mContext, null, 0, lv.parentTitle, "精彩录播", lv.recordVideos)
            }
        }
    }

    /**
     * Rotation 180 marks an expanded group and 0 a collapsed one. Both values are set explicitly
     * so recycled views never keep a stale angle.
     */
    private fun setArrowRotation(image: View, isExpand: Boolean) {
        image.rotationX = if (isExpand) 180f else 0f
    }

    /**
     * Maps the three known progress strings to a background, label and text colour. Visibility is
     * reset to VISIBLE first because a recycled tag may have been hidden. Any other value,
     * including an empty string, hides the tag.
     */
    private fun setTagStyle(tagView: TextView, tag: String) {
        tagView.visibility = View.VISIBLE
        when (tag) {
            "正在学" -> {
                tagView.background = ContextCompat.getDrawable(mContext, R.drawable.lesson_plan_learning)
                tagView.text = "正在学"
                tagView.setTextColor(learningColor)
            }
            "已学完" -> {
                tagView.background = ContextCompat.getDrawable(mContext, R.drawable.lesson_plan_learned)
                tagView.text = "已学完"
                tagView.setTextColor(learnedColor)
            }
            "无需学" -> {
                tagView.background = ContextCompat.getDrawable(mContext, R.drawable.lesson_plan_un_study)
                tagView.text = "无需学"
                tagView.setTextColor(unStudyColor)
            }
            else -> tagView.visibility = View.GONE
        }
    }

    /**
     * The colours are lazy so the lookup through mContext runs on first use while binding, not
     * during construction. Each value is then resolved once and reused for every row.
     */
    private val normalBg by lazy { ContextCompat.getColor(mContext, R.color.c01) }
    private val expandBg by lazy { ContextCompat.getColor(mContext, R.color.c30) }
    private val learningColor by lazy { ContextCompat.getColor(mContext, R.color.g05) }
    private val learnedColor by lazy { ContextCompat.getColor(mContext, R.color.c24) }
    private val unStudyColor by lazy { ContextCompat.getColor(mContext, R.color.y15) }


    /**
     * Runs only when mContext is a YxBaseActivity, which provides the progress indicator and the
     * disposable container. In any other context the click does nothing.
     */
    private fun getLessons(ids: List<String>) {
        mContext.let {
            if (it is YxBaseActivity) {
                it.showProgress()
                // The finish block dismisses the progress indicator. Error and fail blocks each
                // show a toast, the fail one with the server's message. The subscription is added
                // to the activity's composite disposable so it is tied to that activity.
                getLateInitKodein().direct.instance<LessonDataSource>().getLessonsByIds(LessonsParam(ids))
                        .observeOn(Schedulers.io())
                        .fdUiSubscribeBy(
                        errorBlock = {
                            Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show()
                        },
                        finishBlock = { it.dismissProgress() },
                        failBlock = { result ->
                            val toast = Toast.makeText(mContext, result.msg, Toast.LENGTH_SHORT)
                            toast.show()
                        },
                        successBlock = { result ->
                            if (result.lessonInfo.isNotEmpty()) {
                                // An empty result opens no dialog. The progress indicator is still
                                // dismissed by the finish block.
                                showLessonList(result.lessonInfo)
                            }
                        }).addTo(it.compositeDisposable())
            }
        }
    }

    /**
     * Shows the fetched lessons in a cancellable bottom dialog with a capped-height list. It does
     * nothing if mContext is not an Activity.
     */
    private fun showLessonList(list: List<StudentHistoryLessonNew>) {
        mContext.let { it as? Activity }?.let { activity ->
            val appContext = activity.applicationContext
            BottomDialog(activity).setContent(R.layout.layout_bottom_dialog_d) { ctView, dialog ->
                ctView.findViewById<TextView>(R.id.title).apply {
                    text = "一对一课程回放"
                }
                ctView.findViewById<MaxHeightRecyclerView>(R.id.recyclerView).apply {
                    // The list is capped at half the screen height minus 50dp. For example, a
                    // 1920px screen at density 3 gives 960 − 150 = 810px.
                    maxHeight = (appContext.screenHeight() / 2) - context.dip(50)
                    layoutManager = LinearLayoutManager(appContext)
                    // The inner adapter is created per dialog over the given list. Its convert
                    // builds one row per lesson.
                    adapter = object : BaseQuickAdapter<StudentHistoryLessonNew, BaseViewHolder>(R.layout.item_plan_detail_lesson_list, list) {
                        @SuppressLint("SetTextI18n")
                        override fun convert(helper: BaseViewHolder, item: StudentHistoryLessonNew) {
                            val lessonType = LessonTypeDef.parse2LessonTypeDef(item.lessonType)
                            val subjectTypeDef = SubjectTypeDef.parser2TypeDef(item.subject)
                            // The subject badge shows only the first character of the subject
                            // message, with a fixed single character as fallback when that message
                            // is empty.
                            helper.getView<TextView>(R.id.subjectTv).text = SubjectTypeDef.parseMsg(subjectTypeDef).let {
                                if (it.isEmpty()) {
                                    "语"
                                } else {
                                    it.first().toString()
                                }
                            }
                            helper.getView<TextView>(R.id.lessonNameTv).text = item.name
                            val time = Date(item.startTime).toFormat("yyyy-MM-dd")
                            // Only lesson types 1 and 2 get a label, type 2 including its order
                            // number. Other types produce an empty segment, leaving two adjacent
                            // separators in the teacher line.
                            val lessonTypeStr = when (lessonType) {
                                1 -> "测评课"
                                2 -> "第${item.order}节课"
                                else -> ""
                            }
                            helper.getView<TextView>(R.id.teacherNameTv).text = "${item.teacherInfo.familyName}老师  |  $lessonTypeStr  |  $time"
                            // Tapping a lesson opens its detail screen and then dismisses the
                            // dialog, so going back returns to the plan list rather than the
                            // dialog.
                            helper.getView<View>(R.id.rootLayout).onClick {
                                LessonDetailActivity.start(mContext, item)
                                dialog.dismiss()
                            }
                        }
                    }
                    // Inside this apply, setPadding resolves to the RecyclerView and only dip
                    // comes from the context, so the padding applies to the list itself.
                    context.apply {
                        setPadding(dip(8), dip(11), dip(8), dip(11))
                    }
                }
                // The close icon and touches outside the dialog both dismiss it, as set by
                // setCanceledOnTouchOutside.
                ctView.findViewById<ImageView>(R.id.close).onClick {
                    dialog.dismiss()
                }
            }.setCancelable(true).setCanceledOnTouchOutside(true).show()
        }
    }
}
