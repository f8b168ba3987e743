/*
 * Shows one study plan as a card with two halves: a study-task part with a percentage progress
 * bar, and a subject part with a score progress bar. The plan, a single-or-numbered flag and a
 * position index arrive through the arguments bundle that newInstance builds, and initView reads
 * them back once the activity exists. That read sets the lateinit studyPlan, which the click
 * handlers and getStudyGoalIds use later. Tapping either half logs two events and opens the
 * matching goal screen.
 */
package com.allalix.fudao.lessonplan.growth

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lessonplan.goal.learninggoal.LearningGoalActivity
import com.allalix.fudao.lessonplan.goal.subjectgoal.SubjectGoalActivity
import com.allalix.fudao.log.EventCollector
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudyPlan
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.hfs.fudao.widget.span.buildSpan
import java.util.ArrayList
import kotlin.math.roundToInt

class StudyAimFragment : BaseFragment() {
    companion object {
        private const val IS_SINGLE_KEY = "key_aim_isSingle"
        private const val AIM_DATA_KEY = "key_aim_data"
        private const val AIM_INDEX_KEY = "key_aim_index"
        /**
         * The keys written here are the ones initView reads back, so renaming one side alone
         * breaks the title or the plan lookup.
         */
        fun newInstance(aimData: StudyPlan, isSingle: Boolean, index: Int) = StudyAimFragment().apply {
            arguments = Bundle().apply {
                putSerializable(AIM_DATA_KEY, aimData)
                putBoolean(IS_SINGLE_KEY, isSingle)
                putInt(AIM_INDEX_KEY, index)
            }
        }
    }

    /**
     * Assigned only in initView; the click lambdas read it after that, so they see the plan from
     * the arguments.
     */
    private lateinit var studyPlan: StudyPlan

    /**
     * Lazy so requireContext is called only on first use in initView, when the fragment is
     * attached; both colors feed every span below.
     */
    private val bigColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.c12)
    }

    private val smallColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.c25)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_growth_aim, container, false)
    }

    /**
     * initView needs the inflated view from onCreateView, since it calls requireView throughout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // A single plan gets a plain title; otherwise the zero-based index is shown one-based, so
        // index 0 gives "学习任务（1）".
        if (arguments?.getBoolean(IS_SINGLE_KEY) == true) {
            requireView().findViewById<TextView>(R.id.studyAimTitleTv).apply {
                text = "学习任务"
            }
        } else {
            requireView().findViewById<TextView>(R.id.studyAimTitleTv).apply {
                text = "学习任务（${(arguments?.getSerializable(AIM_INDEX_KEY) as Int) + 1}）"
            }
        }
        studyPlan = arguments?.getSerializable(AIM_DATA_KEY) as StudyPlan
        requireView().findViewById<TextView>(R.id.studyAimTv).apply {
            text = studyPlan.studyGoalsName
        }
        requireView().findViewById<TextView>(R.id.literacyAimTv).apply {
            text = studyPlan.subjectGoalsName
        }
        requireView().findViewById<View>(R.id.studyAimLayout).onClick {
            BossLogCollector.logEvent("xxrw_cz_xxmb_click")
            EventCollector.logEvent("kf_cz_Bxxmb")
            // Unlike the subject tap, this passes the ids of every package in every mode,
            // collected by getStudyGoalIds.
            LearningGoalActivity.start(requireContext(), studyPlan.studyGoalsName, studyPlan.studyGoalsDesc, getStudyGoalIds(studyPlan))
        }
        requireView().findViewById<View>(R.id.literacyAimLayout).onClick {
            BossLogCollector.logEvent("xxrw_cz_xksy_click")
            EventCollector.logEvent("kf_cz_Bxksy")
            // The first package of the first mode is passed on; with no mode or no package there
            // is nothing to open.
            studyPlan.modes.firstOrNull()?.packages?.firstOrNull()?.let {
                SubjectGoalActivity.start(requireContext(), it.id)
            }
        }

        requireView().findViewById<TextView>(R.id.studyProgressTv).apply {
            text = buildSpan {
                addForegroundColor(smallColor) {
                    addText("已完成")
                }
                addStyle(Typeface.BOLD) {
                    addForegroundColor(bigColor) {
                        addText("${studyPlan.scoreRate}%")
                    }
                }
            }
        }

        requireView().findViewById<TextView>(R.id.studyDistanceTv).apply {
            text = buildSpan {
                addForegroundColor(smallColor) {
                    addText("离目标还有")
                }
                addStyle(Typeface.BOLD) {
                    addForegroundColor(bigColor) {
                        // Remaining percentage is the complement of scoreRate, e.g. scoreRate 35
                        // shows "35%" done and "65%" to go.
                        addText("${100 - studyPlan.scoreRate}%")
                    }
                }
            }
        }
        requireView().findViewById<ProgressBar>(R.id.studyPb).apply {
            // scoreRate is used directly as the bar's progress.
            progress = studyPlan.scoreRate
        }
        requireView().findViewById<TextView>(R.id.literacyProgressTv).apply {
            text = buildSpan {
                addForegroundColor(smallColor) {
                    addText("已提升到")
                }
                addStyle(Typeface.BOLD) {
                    addForegroundColor(bigColor) {
                        addText("${studyPlan.subjectAbility}分")
                    }
                }
            }
        }

        requireView().findViewById<TextView>(R.id.literacyDistanceTv).apply {
            text = buildSpan {
                addForegroundColor(smallColor) {
                    addText("离目标还有")
                }
                addStyle(Typeface.BOLD) {
                    addForegroundColor(bigColor) {
                        // Remaining points are the goal minus the current ability, e.g. goal 80
                        // and ability 60 show "20分".
                        addText("${studyPlan.subjectGoalsScore - studyPlan.subjectAbility}分")
                    }
                }
            }
        }
        // With a goal score of 0 the ratio below would divide by zero, so the bar keeps whatever
        // progress the layout gives it.
        if (studyPlan.subjectGoalsScore != 0) {
            requireView().findViewById<ProgressBar>(R.id.literacyPb).apply {
                // Ability as a rounded percentage of the goal, e.g. 60 of 80 gives 0.75 * 100 =
                // 75.
                progress = (studyPlan.subjectAbility.toFloat() / studyPlan.subjectGoalsScore * 100).roundToInt()
            }
        }
    }

    /**
     * Flattens the package ids of all modes in mode order, then package order. A plan with no
     * modes, or only empty ones, gives an empty list.
     */
    fun getStudyGoalIds(plan: StudyPlan): ArrayList<String> {
        val list = arrayListOf<String>()
        plan.modes.forEach { mode ->
            mode.packages.forEach {
                list.add(it.id)
            }
        }
        return list
    }
}
