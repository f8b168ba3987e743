/*
 * Shows the pre-class details of one lesson. The header (subject, teacher, lesson type and time)
 * comes straight from a serialized argument, while the knowledge points and the goal, question and
 * summary entries arrive later from the presenter through onGetData. newInstance packs the
 * arguments, and onActivityCreated creates the presenter, requests the detail when a course id is
 * present and fills the header. A segment timer started in onCreateView is stopped in
 * onDestroyView, and its duration is logged with a show event.
 */
package com.allalix.fudao.lesson.predetail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bosslog.BossV3_64_0
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PreCourseInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareCourseTeacherInfo
import com.allalix.hfs.fudao.extensions.domain.describeCourseStart
import com.allalix.hfs.fudao.extensions.domain.toFormat
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.mvp.BaseFragment
import kotlinx.android.synthetic.main.fragment_prepare_detail.*
import java.util.Date

class PrepareDetailFragment : BaseFragment(),PrepareDetailContract.View {

    companion object {

        /**
         * These argument keys must match between newInstance and the reads in onActivityCreated.
         */
        private const val ARG_COURSE_TEACH_INFO = "course_teach_info"
        private const val ARG_COURSE_ID = "course_id"

        fun newInstance(courseId: String, courseTeachInfo: PrepareCourseTeacherInfo) = PrepareDetailFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_COURSE_ID, courseId)
                putSerializable(ARG_COURSE_TEACH_INFO, courseTeachInfo)
            }
        }

    }

    /**
     * Assigned in onActivityCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: PrepareDetailContract.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with stopSegmentTimer in onDestroyView, so the logged duration spans the view's
        // lifetime.
        BossV3_64_0.startSegmentTimer()
        return inflater.inflate(R.layout.fragment_prepare_detail, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Must come before loadPreCourseDetail below, which uses this presenter.
        presenter = PrepareDetailPresenter(this)

        (arguments?.getString(ARG_COURSE_ID) ?: "").let { courseId ->
            if (courseId.isNotEmpty()) {
                // A missing or empty id skips the request, so no knowledge points appear and the
                // three sections get no click handlers.
                presenter.loadPreCourseDetail(courseId)
            }
        }


        // A missing or wrongly typed argument falls back to a default-constructed info, so the
        // header shows default values instead of crashing.
        val courseTeacherInfo = arguments?.getSerializable(ARG_COURSE_TEACH_INFO) as? PrepareCourseTeacherInfo
                ?: PrepareCourseTeacherInfo()

        subjectTv.text = courseTeacherInfo.subjectPrefix
        teacherNameTv.text = "${courseTeacherInfo.teacherFamilyName}老师"
        lessonTypeTv.text = LessonTypeDef.fromInt(courseTeacherInfo.lessonType)
        val day = courseTeacherInfo.startTime.describeCourseStart()
        // The date comes only from startTime, and endTime adds hours and minutes. For example,
        // 19:00 to 20:30 on 3 March gives "（03月03号） 19：00~20：30".
        val time = "${Date(courseTeacherInfo.startTime).toFormat("（MM月dd号） HH：mm")}~${Date(courseTeacherInfo.endTime).toFormat("HH：mm")}"
        timeTv.text = "$day$time"
    }

    override fun onGetData(preCourseInfo: PreCourseInfo) {
        preCourseInfo.run {
            // Each point gets its own inflated TextView. Nothing clears flexBox first, so a second
            // onGetData call would append duplicates.
            knowledges.forEach{ point ->
                val tv = LayoutInflater.from(requireContext()).inflate(R.layout.item_prepare_point, flexBox, false) as TextView
                tv.text = point

                flexBox.addView(tv)
            }

            // Each handler checks its section's content when clicked: empty content shows a toast,
            // otherwise a preview opens with a title and that content.
            goalLl.onClick {
                if (target.isEmpty()) toast("暂无课堂目标~") else CoursePreViewActivity.startActivity(requireContext(),"课堂目标",target)
            }

            questionLl.onClick {
                if (courseQuestions.isEmpty()) toast("暂无课堂讲义题目~") else CoursePreViewActivity.startActivity(requireContext(),"课堂讲义题目",courseQuestions)
            }

            summaryLl.onClick {
                if (summary.isEmpty()) toast("暂无课堂总结~") else CoursePreViewActivity.startActivity(requireContext(),"课堂总结",summary)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer started in onCreateView and logs the elapsed time with the show event.
        BossLogCollector.logEventWithDuration("kcxq_kqyx_ymbs_show", "", "", BossV3_64_0.stopSegmentTimer())
    }

}
