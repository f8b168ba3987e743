/*
 * Lists the courses of one teacher, passed in through newInstance, and opens a course's detail
 * page when it is tapped. The teacher name and the course list travel in the arguments Bundle and
 * are shown in onActivityCreated. A tap on the result-list label goes to the shared clickEvent in
 * the companion, which receives this fragment.
 */
package com.allalix.career.famous.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.allalix.career.R
import com.allalix.career.famous.activity.LectureCourseDetailActivity
import com.allalix.career.famous.adapter.FamousTeacherClassAdapter
import com.allalix.hfs.base.BaseFragment
import com.allalix.utils.extensions.onClick
import com.allalix.yxrequest.career.famous.entity.RecommendationEntity

class TeacherCourseFragment : BaseFragment() {
    companion object {
        private const val KEY_TEACHER_NAME = "key_teacher_name"
        private const val KEY_DATA_LIST = "key_data_list"

        /**
         * Kept in the companion, not the Bundle, so every instance calls the callback from the
         * latest newInstance. Before any call (a fragment restored in a new process), it removes
         * the fragment, as LectureTeacherFragment's callback does.
         */
        var clickEvent: (Fragment) -> Unit = { it.requireFragmentManager().beginTransaction().remove(it).commit() }

        fun newInstance(
            teacherName: String, data: ArrayList<RecommendationEntity>,
            click: (Fragment) -> Unit
        ): TeacherCourseFragment {
            clickEvent = click

            val fragment = TeacherCourseFragment()

            val bundle = Bundle()
            bundle.putString(KEY_TEACHER_NAME, teacherName)
            // The list goes into the Bundle as a Serializable and is cast back to an ArrayList in
            // onActivityCreated.
            bundle.putSerializable(KEY_DATA_LIST, data)

            fragment.arguments = bundle

            return fragment
        }
    }

    private lateinit var courseAdapter: FamousTeacherClassAdapter

    private fun setupViews() {
        courseAdapter = FamousTeacherClassAdapter(false).apply {
            // Each tap casts the tapped item to RecommendationEntity and opens the detail activity
            // with its _id.
            setOnItemClickListener { adapter, _, position ->
                (adapter.getItem(position) as RecommendationEntity).apply {
                    LectureCourseDetailActivity.start(requireActivity(), _id)
                }
            }
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = courseAdapter
        }

        // Tapping the label passes this fragment to clickEvent, so the callback decides what
        // happens to it, for example removing it.
        view!!.findViewById<TextView>(R.id.resultListTv).onClick {
            clickEvent(this@TeacherCourseFragment)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs first so that courseAdapter is initialized before setNewData below uses it.
        setupViews()

        arguments?.also {
            val data = it.getSerializable(KEY_DATA_LIST) as ArrayList<RecommendationEntity>?

            view!!.findViewById<TextView>(R.id.courseCountTv).apply {
                // The heading joins the teacher name with the size of the list. For example, three
                // courses give the name followed by 的课程(3).
                text = "${it.getString(KEY_TEACHER_NAME)}的课程(${data?.size})"
            }

            courseAdapter.apply {
                setNewData(data)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_teacher_course, container, false)
    }
}
