/*
 * Shows the currently bound student and lets the user start a change of binding, either by
 * certificate or, on the parent client only, by school information. The student comes from the
 * fragment arguments or, failing that, from the shared-preference caches. If an earlier change
 * time is recorded, the next allowed change is the first instant of the following calendar year.
 * Until then both buttons are disabled and the tip shows that date. Either button opens its bind
 * activity for a result, and a RESULT_OK reply finishes the host activity.
 */
package com.allalix.user.set.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.constraint.Group
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.allalix.button.YxButton
import com.allalix.hfs.HfsApp
import com.allalix.hfs.preference.CommonSPCache
import com.allalix.hfs.preference.StudentInfoSPCache
import com.allalix.hfs.base.BaseFragment
import com.allalix.user.R
import com.allalix.user.bind.activity.BindByCertificateActivity
import com.allalix.user.bind.activity.BindBySchoolInformationActivity
import com.allalix.utils.extensions.click
import com.allalix.yxrequest.userCenter.entity.RelatedStudents

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 *
 * 换绑学生页面
 */

class ChangeBindFragment :BaseFragment(){

    /**
     * Set in onActivityCreated before the click listeners are attached; the listeners read it for
     * the intent extras.
     */
    private lateinit var student: RelatedStudents
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_bind_student,container,false)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing argument, or one that is not a RelatedStudents, falls back to a student built
        // from the cached name, id and last change time.
        student = arguments?.getSerializable("param_bind_students") as? RelatedStudents ?: RelatedStudents().apply {
            studentName = StudentInfoSPCache.getStudentName()
            studentId = CommonSPCache.getStudentId()
            changeBindTime = StudentInfoSPCache.getStudentChangeBindTime()
        }
        // A change time of zero or below means no earlier change, so the buttons stay enabled and
        // no date is shown.
        if (student.changeBindTime > 0){
            // Month, day and time are reset after the year is added, so only the year of the last
            // change matters. For example, a change at any moment in year Y gives midnight on the
            // first of January of year Y+1, in the default time zone.
            val nextChangeBindTime = Calendar.getInstance().apply {
                timeInMillis =  student.changeBindTime
                add(Calendar.YEAR, 1)
                set(Calendar.MONTH,0)
                set(Calendar.DAY_OF_MONTH,1)
                set(Calendar.HOUR_OF_DAY,0)
                set(Calendar.MINUTE,0)
                set(Calendar.SECOND,0)
                set(Calendar.MILLISECOND,0)
            }.timeInMillis
            if (nextChangeBindTime > System.currentTimeMillis()){
                // Formatted with the default locale and time zone as year, month and day, using
                // Chinese unit characters.
                val nextChangeBindTimeTip = SimpleDateFormat("yyyy年MM月dd日").format(nextChangeBindTime)
                view!!.findViewById<TextView>(R.id.changeBindTip2Tv).text = resources.getString(R.string.change_bind_content2) + "，下次可换绑时间："+nextChangeBindTimeTip
                // Both change routes are disabled together until the next allowed time.
                view!!.findViewById<YxButton>(R.id.credentialCommitBtn).isEnabled = false
                view!!.findViewById<YxButton>(R.id.schoolCommitBtn).isEnabled = false
            }
        }
        view!!.findViewById<TextView>(R.id.currentBindTv).text = "当前绑定学生：${student.studentName}"
        view!!.findViewById<YxButton>(R.id.credentialCommitBtn).click {
            val intent = Intent(requireContext(),BindByCertificateActivity::class.java)

            intent.putExtra("key_is_change_bind",true)
            intent.putExtra("key_change_bind_student",student)
            // Both routes share one request code, so onActivityResult handles them the same way.
            startActivityForResult(intent, REQUEST_CODE_CHANGE_BIND)
        }
        // On non-parent clients the school button and its group are hidden, leaving only the
        // certificate route.
        view!!.findViewById<YxButton>(R.id.schoolCommitBtn).visibility = if (HfsApp.getInstance().isParentClient()) View.VISIBLE else View.GONE
        view!!.findViewById<YxButton>(R.id.schoolCommitBtn).click {
            val intent = Intent(requireContext(),BindBySchoolInformationActivity::class.java)

            intent.putExtra("key_is_change_bind",true)
            intent.putExtra("key_change_bind_student",student)
            startActivityForResult(intent, REQUEST_CODE_CHANGE_BIND)
        }
        view!!.findViewById<Group>(R.id.bindStuBySchoolGroup).visibility = if (HfsApp.getInstance().isParentClient()) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for this request closes the screen; a cancel or any other code
        // leaves the user here.
        if (requestCode == REQUEST_CODE_CHANGE_BIND && resultCode == Activity.RESULT_OK) {
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val REQUEST_CODE_CHANGE_BIND = 10001
    }
}
