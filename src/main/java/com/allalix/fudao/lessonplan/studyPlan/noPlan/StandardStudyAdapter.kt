/*
 * Binds a three-level expandable list of study-plan entries and turns each leaf row's buttons into
 * navigation to lesson replays, preview and review material, note pages and recorded videos.
 * Level-0 and level-1 rows only draw a title and an arrow and toggle their own expansion through
 * the adapter's expand and collapse calls, which insert or remove the row's children. Level-2 rows
 * enable each button only when the row carries data for it. The one-to-one replay button loads
 * lessons by id in the background and then shows them in a bottom dialog, whose rows open the
 * lesson detail screen.
 */
package com.allalix.fudao.lessonplan.studyPlan.noPlan

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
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
import com.allalix.fudao.lessonplan.widget.FixMultiItemQuickAdapter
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
import com.allalix.hfs.fudao.datasource.repositories.entities.StandardStudyLv0
import com.allalix.hfs.fudao.datasource.repositories.entities.StandardStudyLv1
import com.allalix.hfs.fudao.datasource.repositories.entities.StandardStudyLv2
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.hfs.fudao.extensions.screenHeight
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.widget.BottomDialog
import com.allalix.hfs.fudao.widget.MaxHeightRecyclerView
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.kodein.di.direct
import org.kodein.di.generic.instance
import java.util.Date

/**
 * Every item in data must be a StandardStudyLv0, Lv1 or Lv2 whose item type matches the layout
 * registered below, because the bind methods cast without checking.
 */
class StandardStudyAdapter(data: List<MultiItemEntity>) : FixMultiItemQuickAdapter<MultiItemEntity>(data) {
    companion object {
        /**
         * These values are the view types passed to addItemType and matched in dispatchConvert, so
         * each must stay unique and equal to what the entity classes report as their item type.
         */
        const val TYPE_LEVEL0 = 0
        const val TYPE_LEVEL1 = 1
        const val TYPE_LEVEL2 = 2
    }

    /**
     * Registers one layout per level; a row whose type was not registered here gets no layout from
     * this table.
     */
    init {
        addItemType(TYPE_LEVEL0, R.layout.item_standard_study_lv0)
        addItemType(TYPE_LEVEL1, R.layout.item_standard_study_lv1)
        addItemType(TYPE_LEVEL2, R.layout.item_standard_study_lv2)
    }


    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        dispatchConvert(helper, item)
    }


    /**
     * Chooses the binder from the holder's view type rather than the item's class, so an entity
     * reporting the wrong type would hit a failing cast; a type outside the three constants leaves
     * the row unbound.
     */
    protected fun dispatchConvert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            TYPE_LEVEL0 -> bindLevel0ViewHolder(helper, item)
            TYPE_LEVEL1 -> bindLevel1ViewHolder(helper, item)
            TYPE_LEVEL2 -> bindLevel2ViewHolder(helper, item)
        }
    }

    private fun bindLevel0ViewHolder(holder: BaseViewHolder, entity: MultiItemEntity) {
        val lv = entity as StandardStudyLv0
        val titleTv = holder.getView<TextView>(R.id.titleTv)
        // The divider is hidden while the group is open, so the children that follow sit directly
        // under the header.
        holder.setVisible(R.id.line, !lv.isExpanded)
        titleTv.text = lv.title
        if (lv.isExpanded) {
            titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.details_icon_up, 0)
        } else {
            titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.details_icon_down, 0)
        }
        // 点击展开或收起
        holder.itemView.onClick {
            // The position is read when the click happens rather than at bind time, because
            // expanding or collapsing other groups shifts this row's position after it was bound.
            val position = holder.adapterPosition
            if (lv.isExpanded) {
                collapse(position)
            } else {
                expand(position)
            }
        }

    }

    /**
     * Second-level header: shows the title, index and a label built from classCount, and toggles
     * its children exactly as level 0 does.
     */
    private fun bindLevel1ViewHolder(holder: BaseViewHolder, entity: MultiItemEntity) {
        val lv = entity as StandardStudyLv1
        val arrowView = holder.getView<ImageView>(R.id.arrowImg)
        holder.setText(R.id.titleTv, lv.title)
        holder.setText(R.id.indexTv, lv.index)
        holder.setText(R.id.classCountTv, "（已学${lv.classCount}课时）")
        holder.setVisible(R.id.line, !lv.isExpanded)
        // Rotating the arrow 180 degrees about the X axis flips it vertically to show the open
        // state, and 0 restores it.
        if (lv.isExpanded) {
            arrowView.rotationX = 180f
        } else {
            arrowView.rotationX = 0f
        }
        // 点击展开或收起
        holder.itemView.onClick {
            val position = holder.adapterPosition
            if (lv.isExpanded) {
                collapse(position)
            } else {
                expand(position)
            }
        }

    }

    /**
     * Leaf row with five actions; each button is enabled only when its backing list on the entity
     * is non-empty, and each click logs two events before navigating.
     */
    private fun bindLevel2ViewHolder(holder: BaseViewHolder, entity: MultiItemEntity) {
        val lv = entity as StandardStudyLv2
        val one2oneTv = holder.getView<TextView>(R.id.one2oneTv)
        val previewTv = holder.getView<TextView>(R.id.previewTv)
        val reviewTv = holder.getView<TextView>(R.id.reviewTv)
        val threeColorTv = holder.getView<TextView>(R.id.threeColorTv)
        val recordTv = holder.getView<TextView>(R.id.gotoRecordingTv)

        // 一对一课程回放
        if (lv.relLessonId.isNotEmpty()) {
            one2oneTv.isEnabled = true
            one2oneTv.onClick {
                BossLogCollector.logEvent("xxgh_xxxq_ydyhf_click")
                EventCollector.logEvent("kf_cz_xxxq_Bydykchf")
                getLessons(lv.relLessonId)
            }
            one2oneTv.text = "【1对1课程回放】"
        } else {
            one2oneTv.isEnabled = false
            one2oneTv.text = "【1对1在线辅导】"
        }

        // 预习
        if (lv.cardPres.isEmpty() && lv.viewPres.isEmpty()) {
            previewTv.isEnabled = false
        } else {
            previewTv.isEnabled = true
            previewTv.onClick {
                BossLogCollector.logEvent("xxgh_xxxq_yx_click")
                EventCollector.logEvent("kf_cz_xxxq_Bfx")
                val videoList = arrayListOf<PrepareAndReviewVideo>()
                val cardList = arrayListOf<PrepareAndReviewCard>()
                lv.viewPres.forEach {
                    // The duration is divided by 1000 as a float before it is passed on, so 90000
                    // becomes 90.0.
                    videoList.add(PrepareAndReviewVideo(it.icon, it.duration / 1000.0f, it.url, it.name))
                }
                lv.cardPres.forEach {
                    cardList.add(PrepareAndReviewCard(it.image, it.name))
                }
                // The activity tells preview and review apart only by param_type, since both pass
                // their lists under the same param_video and param_card keys.
                mContext.startActivity<PrepareAndReviewActivity>(
                        "param_video" to videoList,
                        "param_card" to cardList,
                        "param_type" to "preview")
            }
        }
        // 复习
        if (lv.cardAfters.isEmpty() && lv.viewAfters.isEmpty()) {
            reviewTv.isEnabled = false
        } else {
            reviewTv.isEnabled = true
            reviewTv.onClick {
                BossLogCollector.logEvent("xxgh_xxxq_fx_click")
                EventCollector.logEvent("kf_cz_xxxq_Byx")
                val videoList = arrayListOf<PrepareAndReviewVideo>()
                val cardList = arrayListOf<PrepareAndReviewCard>()
                lv.viewAfters.forEach {
                    videoList.add(PrepareAndReviewVideo(it.icon, it.duration / 1000.0f, it.url, it.name))
                }
                lv.cardAfters.forEach {
                    cardList.add(PrepareAndReviewCard(it.image, it.name))
                }
                mContext.startActivity<PrepareAndReviewActivity>(
                        "param_video" to videoList,
                        "param_card" to cardList,
                        "param_type" to "review")
            }
        }
        // 三色笔记
        if (lv.colorNotes.isNotEmpty()) {
            threeColorTv.isEnabled = true
            threeColorTv.onClick {
                BossLogCollector.logEvent("xxgh_xxxq_ssbj_click")
                EventCollector.logEvent("kf_cz_xxxq_Bssbj")
                val colorNotePlus = arrayListOf<ThreeColorNote>()
                lv.colorNotes.forEach {
                    colorNotePlus.add(ThreeColorNote(it.name, it.id, it.url))
                }
                ThreeColorNoteActivity.start(colorNotePlus, mContext)
            }
        } else {
            threeColorTv.isEnabled = false
        }

        // 精彩录播
        if (lv.recordVideos.isNotEmpty()) {
            recordTv.isEnabled = true
            recordTv.onClick {
                BossLogCollector.logEvent("xxgh_xxxq_lb_click")
                EventCollector.logEvent("kf_cz_xxxq_Bjclb")
                ARouter.getInstance().navigation(LessonApi::class.java).startLibVideoListActivity(mContext, parentTitle = lv.parentTitle, title = "精彩录播", coursesList = lv.recordVideos)
            }
        } else {
            recordTv.isEnabled = false
        }

    }

    /**
     * Fetches the lessons for the given ids and, when at least one comes back, shows them in the
     * bottom dialog; a failure is shown as a toast with the returned message.
     */
    private fun getLessons(list: List<String>) {
        // The request runs only when the context is a YxBaseActivity, because that activity
        // supplies the progress indicator and the disposable container; any other context makes
        // the click do nothing.
        val progressActivity = mContext as? YxBaseActivity
        progressActivity?.let {
            it.showProgress()
            // Adding the subscription to the activity's composite disposable ties it to that
            // activity, so it can be disposed together with the activity's other subscriptions.
            getLateInitKodein().direct.instance<LessonDataSource>().getLessonsByIds(LessonsParam(list))
                    .observeOn(Schedulers.io())
                    .fdUiSubscribeBy({}, success = {
                        if (it.lessonInfo.isNotEmpty()) {
                            showLessonList(it.lessonInfo)
                        }
                    }, fail = {
                        mContext.toast(it.msg)
                    }, showProgress = {
                        it.dismissProgress()
                    }).addTo(it.compositeDisposable())
        }


    }

    /**
     * Shows the lessons in a cancelable bottom sheet; it needs an Activity context and silently
     * does nothing otherwise.
     */
    private fun showLessonList(list: List<StudentHistoryLessonNew>) {
        val yxBaseActivity = mContext as? Activity
        yxBaseActivity?.let {
            val applicationContext = mContext.applicationContext
            BottomDialog(it).viewBind(R.layout.layout_bottom_dialog_d) { view, dialog ->
                val title = view.findViewById<TextView>(R.id.title)
                title.text = "一对一课程回放"
                val recyclerView = view.findViewById<MaxHeightRecyclerView>(R.id.recyclerView)
                // The list is capped at half the screen height minus 50dp; for example, a 1920 px
                // screen at density 3 gives 960 - 150 = 810 px.
                val maxHeight = applicationContext.screenHeight / 2
                recyclerView.maxHeight = maxHeight - recyclerView.dip(50)
                recyclerView.layoutManager = LinearLayoutManager(applicationContext)
                val lessonListAdapter = object : BaseQuickAdapter<StudentHistoryLessonNew, BaseViewHolder>(R.layout.item_plan_detail_lesson_list, list) {

                    override fun convert(holder: BaseViewHolder, item: StudentHistoryLessonNew) {
                        bindLessonItem(holder, item)
                    }

                    private fun bindLessonItem(helper: BaseViewHolder, item: StudentHistoryLessonNew) {
                        // Type 1 labels the lesson as an assessment, type 2 labels it with its
                        // order, and any other type leaves the middle part of the teacher line
                        // empty.
                        val lessonType = LessonTypeDef.parse2LessonTypeDef(item.lessonType)
                        val subjectType = SubjectTypeDef.parser2TypeDef(item.subject)
                        val subject = SubjectTypeDef.parseMsg(subjectType)
                        val subjectTv = helper.getView<TextView>(R.id.subjectTv)
                        // Only the first character of the subject name is shown, with a fixed
                        // character used when the subject parses to an empty name.
                        subjectTv.text = if (subject.isEmpty()) "语" else subject.first().toString()
                        val name = helper.getView<TextView>(R.id.lessonNameTv)
                        name.text = item.name
                        val teacher = helper.getView<TextView>(R.id.teacherNameTv)

                        // startTime is treated as epoch milliseconds by Date, and only the
                        // calendar day is shown.
                        val classTimeStr = Date(item.startTime).toFormat("yyyy-MM-dd")
                        val classDuringStr = when (lessonType) {
                            1 -> "测评课"
                            2 -> "第${item.order}节课"
                            else -> ""
                        }

                        // Joins the teacher's family name, the type label and the date with spaced
                        // bars, so an empty type label leaves two bars next to each other.
                        teacher.text = "${item. teacherInfo.familyName}老师  |  $classDuringStr  |  $classTimeStr"
                        val container = helper.getView<View>(R.id.rootLayout)
                        container.onClick {
                            // Opening a lesson also dismisses the dialog, so returning from the
                            // detail screen lands back on the plan list.
                            LessonDetailActivity.start(mContext, item)
                            dialog.dismiss()
                        }
                    }
                }
                recyclerView.adapter = lessonListAdapter
                // Padding is converted from dp so the inset looks the same on any screen density.
                val paddingLeft = recyclerView.dip(8)
                val paddingTop = recyclerView.dip(11)
                val paddingRight = recyclerView.dip(8)
                val paddingBottom = recyclerView.dip(11)
                recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val close = view.findViewById<ImageView>(R.id.close)
                close.onClick { dialog.dismiss() }

            }.cancelable(true).canceledOnTouchOutside(true).show()
        }
    }

}
