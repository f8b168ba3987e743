/*
 * Handles a grade chosen from the list popup. It closes the popup, marks the row and resets the
 * subject and semester labels to the first entries for that grade, then notifies the fragment with
 * the source "grade".
 */
package com.allalix.fudao.lessonplan.growth

import android.widget.TextView
import com.allalix.fudao.lesson.R
import com.allalix.fudao.lessonplan.widget.CommonListPop

internal class GradePickListener(private val pop: CommonListPop,
                                private val growthFragment: GrowthFragment) : CommonListPop.OnItemClickListener {
    override fun onItemClick(position: Int, data: String) {
        pop.dismissPop()
        pop.setSelectedPosition(position)
        growthFragment.view!!.findViewById<TextView>(R.id.gradePickTv).text = data
        // gradeSubjectMap maps a grade to its subjects and each subject to a semester list.
        // getValue throws for a missing grade, keys.first() throws if the grade has no subjects
        // and [0] throws if the subject has no semesters.
        growthFragment.gradeSubjectMap!!.getValue(data).apply {
            growthFragment.view!!.findViewById<TextView>(R.id.subjectPickTv).text = this.keys.first()
            this.getValue(growthFragment.view!!.findViewById<TextView>(R.id.subjectPickTv).text.toString()).apply {
                growthFragment.view!!.findViewById<TextView>(R.id.semesterPickTv).text = this[0]
            }
        }
        // Both values are read back from the labels, so onPickChanged gets exactly the texts now
        // on screen.
        val grade = growthFragment.view!!.findViewById<TextView>(R.id.gradePickTv).text.toString()
        val subject = growthFragment.view!!.findViewById<TextView>(R.id.subjectPickTv).text.toString()
        growthFragment.onPickChanged(grade,subject, "grade")
    }
}
