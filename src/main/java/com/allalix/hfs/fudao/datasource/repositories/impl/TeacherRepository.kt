/*
 * Serves teacher data from TeacherService and AppointmentService: timetables, bindings, student
 * judgements, basic and detail info, available periods and free times, plus appointment and
 * free-order submissions. The constructor's teacherId is used only by the judgement pager and by
 * getTeacherDetailInfo. The other lookups take their own teacherId parameter, which shadows the
 * field. Several calls pass through filterMap with mappers that replace null lists or payloads
 * with empty defaults, while the rest return the service Flowable unchanged.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.base.Pagination
import com.allalix.hfs.fudao.datasource.channel.api_v1.AppointmentService
import com.allalix.hfs.fudao.datasource.channel.api_v1.TeacherService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AvaliablePeriod
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.BindTeacherInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FreeTimeInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentJudgement
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherBasicInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherDetailInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherTimeTableClass
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.Appointment
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.OrderFreeParam
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.filterLoadMore
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.repositories.TeacherDataSource
import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance
import java.util.Date

/**
 * description: 老师资源获取
 */
class TeacherRepository(private val teacherId: String = "", private val teacherService: TeacherService = getLateInitKodein().direct.instance(), private val appointmentService: AppointmentService = getLateInitKodein().direct.instance())
    : TeacherDataSource {
    /**
     * start and end go to the service as epoch milliseconds through Date.time. This method uses
     * the teacherId parameter, not the constructor field.
     */
    override fun getTeacherTimetable(teacherId: String, start: Date, end: Date): Flowable<HfsResult<List<TeacherTimeTableClass>>> {
        return teacherService.getTeacherTimetable(teacherId, start.time, end.time)
    }

    override fun getBindTeachers(type: Int): Flowable<HfsResult<MutableList<BindTeacherInfo>>> {
        return teacherService.getBindRelationships(type).filterMap(mapper = { it.data = it.data ?: mutableListOf() })
    }

    /**
     * This pager is created once per repository, so getStudentJudgements returns the same instance
     * on every call. nextPage asks for size items of the given page for the constructor's
     * teacherId and maps a null data to an empty list.
     */
    private val studentJudgement = object : Pagination<StudentJudgement>() {
        override fun nextPage(page: Int, size: Int): Flowable<List<StudentJudgement>> {
            return teacherService.getStudentJudgements(teacherId, page, limit = size).filterLoadMore().map {
                it.data ?: emptyList()
            }
        }

    }

    /**
     * Sends an Appointment built from the student's name and phone number, and turns a null data
     * into Any().
     */
    override fun updateTeacherAccount(studentName: String, phoneNum: String): Flowable<HfsResult<Any>> {
        return appointmentService.createAppointment(Appointment(name = studentName, phone = phoneNum))
                .filterMap(false, mapper = { it.data = it.data ?: Any() })
    }

    override fun getStudentJudgements() = studentJudgement

    /**
     * The argument is sent as teacherIds, and the first entry of the returned list is kept. An
     * empty list gives a default TeacherBasicInfo(), which is also the empty value.
     */
    override fun getTeacherBasicInfoByPhone(teacherId: String): Flowable<HfsResult<TeacherBasicInfo>> {
        return teacherService.getTeacherBasicInfoList(teacherIds = teacherId)
                .filterMap(empty = TeacherBasicInfo()) {
                    it.data!!.firstOrNull() ?: TeacherBasicInfo()
                }
    }

    override fun getTeacherDetailInfo(): Flowable<HfsResult<TeacherDetailInfo>> {
        return teacherService.getTeacherDetail(teacherId)
    }

    override fun submitOrderFree(param: OrderFreeParam): Flowable<HfsResult<Any>> {
        return appointmentService.submitFreeOrder(param).filterMap(false, mapper = { it.data = it.data ?: Any() })
    }

    override fun getOrderInfo(): Flowable<HfsResult<OrderInfo>> {
        return appointmentService.getAppointmentInfo()
    }

    /**
     * A null list of periods is replaced in place by an empty mutable list.
     */
    override fun getAvailablePeriods(teacherId: String): Flowable<HfsResult<MutableList<AvaliablePeriod>>> {
        return teacherService.getAvailablePeriods(teacherId).filterMap(false) {
            it.data = it.data ?: mutableListOf()
        }
    }

    /**
     * The username is wrapped in a single-entry map under the key "username".
     */
    override fun getTeacherBasicInfo(username: String): Flowable<HfsResult<TeacherBasicInfo>> {
        return teacherService.getTeacherByUsername(mapOf("username" to username))
    }

    override fun getFreeTimeInfos(teacherId: String): Flowable<HfsResult<MutableMap<String, MutableList<FreeTimeInfo>>>> {
        return teacherService.getExactFreeTimes(teacherId)
    }

}
