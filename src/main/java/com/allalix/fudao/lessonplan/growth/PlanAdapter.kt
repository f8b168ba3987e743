/*
 * Renders Mode items in a list with two layouts. Type 1 rows show a record summary built from the
 * adapter's own subject and grade plus the item's progress count. Type 2 rows show a plan summary
 * built from the item's own grade, subject, semester and packages. Taps on a button or on the row
 * log an event and open StudyPlanActivity or PurchaseRecordActivity with extras taken from the
 * item. Call setSubjectAndGrade before rows bind, since type 1 rows read those fields at bind
 * time.
 */
package com.allalix.fudao.lessonplan.growth

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lessonplan.record.PurchaseRecordActivity
import com.allalix.fudao.lessonplan.studyPlan.StudyPlanActivity
import com.allalix.fudao.log.EventCollector
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Mode
import com.allalix.hfs.fudao.extensions.resource.getCompatDrawable
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.extensions.view.setSrc

/**
 * Starts with an empty list; data arrives later through the base adapter, and each item's itemType
 * picks one of the two layouts registered in init.
 */
class PlanAdapter(val context: Context) : BaseMultiItemQuickAdapter<Mode, BaseViewHolder>(emptyList()) {
    var subject: String = ""
    var grade: String = ""
    init {
        addItemType(1, R.layout.item_growth_standard_package)
        addItemType(2, R.layout.item_growth_planning_package)
    }

    override fun convert(helper: BaseViewHolder, item: Mode) = renderItem(helper, item)
    /**
     * Only stores the values; rows that are already bound keep their old text until they are bound
     * again.
     */
    fun setSubjectAndGrade(subject: String, grade: String) {
        this.subject = subject
        this.grade = grade
    }
    protected fun renderItem(helper: BaseViewHolder, item: Mode) {
        when (item.itemType) {
            1 -> {
                helper.getView<TextView>(R.id.subjectTv).apply {
                    // The badge shows the first character of the subject
                    if (subject.isNotEmpty()) text = subject.first().toString()
                }
                helper.getView<TextView>(R.id.nameTv).apply {
                    // The name puts a dash between subject and grade, so 数学 and 三年级 give
                    // 数学-三年级学习记录内容, while the scpName extra passed on click joins them without
                    // one.
                    text = subject + "-" + grade + "学习记录内容"
                }
                helper.getView<TextView>(R.id.classCountTv).apply {
                    text = "已学课时：${item.biaozhunClassProgress}课时"
                }
                helper.getView<TextView>(R.id.detailBtn).apply {
                    onClick {
                        EventCollector.logEvent("kf_cz_Bxxjl")
                        this@PlanAdapter.context.startActivity(Intent(this@PlanAdapter.context, StudyPlanActivity::class.java).apply {
                            putExtra("type", "scp")
                            putExtra("scpName", subject + grade + "学习记录内容")
                            putExtra("scpSubject", subject)
                            putExtra("scpCount", item.biaozhunClassProgress)
                            putExtra("scpId", item.biaozhunId)
                        })
                    }
                }

                // Tapping anywhere on the row does the same as the detail button, with the same
                // event and the same scp extras.
                helper.getView<View>(R.id.standardLayout).apply {
                    onClick {
                        EventCollector.logEvent("kf_cz_Bxxjl")
                        this@PlanAdapter.context.startActivity(Intent(this@PlanAdapter.context, StudyPlanActivity::class.java).apply {
                            putExtra("type", "scp")
                            putExtra("scpName", subject + grade + "学习记录内容")
                            putExtra("scpSubject", subject)
                            putExtra("scpCount", item.biaozhunClassProgress)
                            putExtra("scpId", item.biaozhunId)
                        })
                    }
                }
            }
            2 -> {
                helper.getView<ImageView>(R.id.typeIv).apply {
                    // Only the mode 同步 gets the tb image; any other value, including an empty one,
                    // falls back to the cc label.
                    setSrc(when (item.mode) {
                        "同步" -> getCompatDrawable(R.drawable.progress_img_tb)
                        else -> getCompatDrawable(R.drawable.progress_img_label_cc)
                    })
                }
                helper.getView<TextView>(R.id.nameTv).apply {
                    text = item.grade + item.subject + "学习规划成长路径"
                }
                helper.getView<TextView>(R.id.gradeTv).apply {
                    text = item.grade
                }
                helper.getView<TextView>(R.id.semesterTv).apply {
                    text = item.semester
                }
                helper.getView<TextView>(R.id.classCountTv).apply {
                    // Counts every package, including those with an empty studentPackagePlan,
                    // which collectStudentPlans drops from the ids the record button sends.
                    text = "共购买规划课时包：${item.packages.size}个"
                }
                helper.getView<TextView>(R.id.subjectTv).apply {
                    // For an empty subject the badge text is left as it was, so a recycled view
                    // can keep the previous row's letter.
                    if (item.subject.isNotEmpty()) text = item.subject.first().toString()
                }

                helper.getView<TextView>(R.id.recordBtn).apply {
                    onClick {
                        BossLogCollector.logEvent("xxgh_cz_gmjll_click")
                        this@PlanAdapter.context.startActivity(Intent(this@PlanAdapter.context, PurchaseRecordActivity::class.java).apply {
                            putExtra("ids", collectStudentPlans(item))
                        })
                    }
                }

                helper.getView<TextView>(R.id.detailBtn).apply {
                    onClick {
                        BossLogCollector.logEvent("xxgh_cz_ghxq_click")
                        EventCollector.logEvent("kf_cz_Bczgh")
                        this@PlanAdapter.context.startActivity(Intent(this@PlanAdapter.context, StudyPlanActivity::class.java).apply {
                            putExtra("type", "tcp")
                            // The whole Mode goes into the intent, so it must be Serializable or
                            // Parcelable for putExtra to accept it.
                            putExtra("tcpMode", item)
                        })
                    }
                }
                helper.getView<View>(R.id.teachingLayout).apply {
                    onClick {
                        BossLogCollector.logEvent("xxgh_cz_ghxq_click")
                        EventCollector.logEvent("kf_cz_Bczgh")
                        this@PlanAdapter.context.startActivity(Intent(this@PlanAdapter.context, StudyPlanActivity::class.java).apply {
                            putExtra("type", "tcp")
                            putExtra("tcpMode", item)
                        })
                    }
                }

            }
        }
    }

    /**
     * Gathers the non-empty studentPackagePlan values in package order and keeps duplicates, so
     * plans a, empty, a give [a, a], and a Mode with no packages gives an empty list.
     */
    fun collectStudentPlans(mode: Mode): ArrayList<String> {
        val ids = arrayListOf<String>()
        mode.packages.forEach { if (it.studentPackagePlan.isNotEmpty()) ids.add(it.studentPackagePlan) }
        return ids
    }
}
