/*
 * Handles a subject chosen from the list popup. It closes the popup, marks the row and shows the
 * subject, then resets the semester label to the first semester for the current grade and subject
 * before notifying onPickChanged with the source "subject".
 */
package com.allalix.fudao.lessonplan.growth

import android.widget.TextView
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lessonplan.widget.CommonListPop

internal class SubjectPickListener(
        private val pop: CommonListPop,
        private val growthFragment: GrowthFragment
) : CommonListPop.OnItemClickListener {
    override fun onItemClick(position: Int, data: String) {
        pop.dismissPop()
        pop.setSelectedPosition(position)
        growthFragment.view!!.findViewById<TextView>(R.id.subjectPickTv).text = data
        // The lookup goes from the grade label to the subject to the semester list. getValue
        // throws if either key is missing from gradeSubjectMap, and [0] throws on an empty
        // semester list.
        growthFragment.gradeSubjectMap!!.getValue(growthFragment.view!!.findViewById<TextView>(R.id.gradePickTv).text.toString())
                .apply {
                    this.getValue(growthFragment.view!!.findViewById<TextView>(R.id.subjectPickTv).text.toString())
                            .apply {
                                growthFragment.view!!.findViewById<TextView>(R.id.semesterPickTv).text = this[0]
                            }
                }
        // Grade is unchanged here, but it is read back from its label so onPickChanged gets the
        // same pair the views show.
        val grade = growthFragment.view!!.findViewById<TextView>(R.id.gradePickTv).text.toString()
        val subject = growthFragment.view!!.findViewById<TextView>(R.id.subjectPickTv).text.toString()
        growthFragment.onPickChanged(grade, subject,"subject")

    }
}
