/*
 * Lets the user pick one of two linked students and passes the chosen RelatedStudents to the
 * hosting ChangeBindStudentActivity through next. If the arguments hold exactly two students, both
 * names are shown, the one matching HfsCommonPref.getCommonStringY() is preselected, and the bars
 * switch the choice. Any other list, or no list, makes the fragment build the current student from
 * preferences and forward it at once. chooseChild holds the choice that the commit button sends.
 */
package com.allalix.user.set.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.allalix.button.YxButton
import com.allalix.hfs.HfsCommonPref
import com.allalix.hfs.preference.StudentInfoSPCache
import com.allalix.hfs.base.BaseFragment
import com.allalix.hfs.utils.extensions.transitionTo
import com.allalix.user.R
import com.allalix.user.set.activity.ChangeBindStudentActivity
import com.allalix.utils.extensions.click
import com.allalix.yxrequest.enums.StudentType
import com.allalix.yxrequest.userCenter.entity.RelatedStudents

class ChooseChildFragment : BaseFragment() {

    /**
     * Both branches of onActivityCreated assign this before any click handler can read it.
     */
    private lateinit var chooseChild: RelatedStudents

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_choose_child, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The first check mark is selected by default, so it stays selected when the stored id
        // matches neither student.
        view!!.findViewById<ImageView>(R.id.firstChildCheckIv).apply { isSelected = true }

        val list = arguments?.getSerializable("param_bind_students") as? ArrayList<RelatedStudents>
        // 有两个孩子
        if (list != null && list.size == 2) {
            chooseChild = list[0]
            view!!.findViewById<TextView>(R.id.firstChildNameTv).setText(list[0].studentName)
            view!!.findViewById<TextView>(R.id.secondChildNameTv).setText(list[1].studentName)
            // Example: if the stored id equals list[1].studentId, the second mark is selected and
            // chooseChild becomes list[1]. If it equals neither id, no branch runs and the default
            // of first mark and list[0] stays.
            when (HfsCommonPref.getCommonStringY()) {
                list[0].studentId -> {
                    view!!.findViewById<ImageView>(R.id.firstChildCheckIv).apply { isSelected = true }
                    view!!.findViewById<ImageView>(R.id.secondChildCheckIv).apply { isSelected = false }
                    chooseChild = list[0]
                }
                list[1].studentId -> {
                    view!!.findViewById<ImageView>(R.id.firstChildCheckIv).apply { isSelected = false }
                    view!!.findViewById<ImageView>(R.id.secondChildCheckIv).apply { isSelected = true }
                    chooseChild = list[1]
                }
            }
        } else {
            // This covers zero, one or more than two students, or a missing argument. isVirtual is
            // set to the inverse of StudentInfoSPCache.isRealStudent().
            chooseChild = RelatedStudents()
            chooseChild.studentName = HfsCommonPref.getActiveStudentString()
            chooseChild.studentId = HfsCommonPref.getCommonStringY()
            chooseChild.changeBindTime = StudentInfoSPCache.getStudentChangeBindTime()
            chooseChild.setIsVirtual(!StudentInfoSPCache.isRealStudent())
            (requireActivity() as? ChangeBindStudentActivity)?.let {
                it.supportFragmentManager transitionTo this
                it.next(chooseChild)
            }
        }

        // Each bar clears the other check mark so only one stays selected.
        view!!.findViewById<View>(R.id.firstChildBar).click {
            view!!.findViewById<ImageView>(R.id.firstChildCheckIv).apply { isSelected = true }
            view!!.findViewById<ImageView>(R.id.secondChildCheckIv).apply { isSelected = false }
            chooseChild = list!![0]
        }
        view!!.findViewById<View>(R.id.secondChildBar).click {
            view!!.findViewById<ImageView>(R.id.firstChildCheckIv).apply { isSelected = false }
            view!!.findViewById<ImageView>(R.id.secondChildCheckIv).apply { isSelected = true }
            chooseChild = list!![1]
        }
        view!!.findViewById<YxButton>(R.id.commitBtn).click { (requireActivity() as? ChangeBindStudentActivity)?.next(chooseChild) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
