/*
 * Pairs a view and a presenter. The presenter offers load, date change, rule check and commit
 * calls, and the view offers show methods for teachers, follow info, timetable data, rule status
 * and a commit code with its message.
 */
package com.allalix.fudao.appointment.appointmentformal

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.calendar.YearMonthDay
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.BindTeacherInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FreeTimeInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherTimeTableClass
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AppointmentClassInfo
import com.allalix.hfs.fudao.datasource.channel.api_v2.entities.TimeTableInfo

interface AppointmentClassContract {
    interface View : BaseView<Presenter> {
        fun showCommitResult(retCode: Int, retMsg: String)

        fun showGuide()

        fun showTeacher(data: List<BindTeacherInfo>)

        fun showFollowInfo(data: FollowInfo)

        /**
         * Timetables are keyed by YearMonthDay but free times by String, so the two maps take
         * different key types.
         */
        fun showAllAppointmentData(
            haveClasses: List<TeacherTimeTableClass>,
            timeTables: Map<YearMonthDay, List<TimeTableInfo>>,
            freeTimes: Map<String, List<FreeTimeInfo>>
        )

        fun showAppointmentRuleStatus(isAppointemented: Boolean)
    }

    interface Presenter : BasePresenter<View> {

        fun loadData()

        /**
         * The date arrives as a String, not as a YearMonthDay.
         */
        fun changeDate(d: String)

        fun checkRuleStatus()

        fun commit(appointmentInfo: List<AppointmentClassInfo>)
    }
}
