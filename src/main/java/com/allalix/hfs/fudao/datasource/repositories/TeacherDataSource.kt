/*
 * Declares the teacher-side calls: profile lookups by id or phone, account updates, timetables,
 * free-time and period queries, and order submission. Every method except getStudentJudgements
 * returns a Flowable of HfsResult. getStudentJudgements returns a Pagination directly, so it does
 * not follow the subscribe-and-unwrap pattern of the rest.
 */
package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.base.Pagination
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AvaliablePeriod
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.BindTeacherInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FreeTimeInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.OrderInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentJudgement
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherBasicInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherDetailInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherTimeTableClass
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.OrderFreeParam

import io.reactivex.Flowable

import java.util.Date

interface TeacherDataSource {
    fun getStudentJudgements(): Pagination<StudentJudgement>

    fun getBindTeachers(payload: Int): Flowable<HfsResult<MutableList<BindTeacherInfo>>>

    fun submitOrderFree(payload: OrderFreeParam): Flowable<HfsResult<Any>>

    fun getTeacherBasicInfo(payload: String): Flowable<HfsResult<TeacherBasicInfo>>

    /**
     * The field to change is chosen by key rather than by a dedicated method, with value as its
     * new content.
     */
    fun updateTeacherAccount(key: String, value: String): Flowable<HfsResult<Any>>

    /**
     * Takes the teacher id together with a from and a to Date that bound the timetable query.
     */
    fun getTeacherTimetable(teacherId: String, from: Date, to: Date): Flowable<HfsResult<List<TeacherTimeTableClass>>>

    fun getTeacherDetailInfo(): Flowable<HfsResult<TeacherDetailInfo>>

    /**
     * Returns the same TeacherBasicInfo type as getTeacherBasicInfo, but the lookup string here is
     * a phone.
     */
    fun getTeacherBasicInfoByPhone(payload: String): Flowable<HfsResult<TeacherBasicInfo>>

    fun getOrderInfo(): Flowable<HfsResult<OrderInfo>>

    /**
     * Free times arrive grouped in a mutable map from String keys to lists, so callers can edit
     * the returned collections in place.
     */
    fun getFreeTimeInfos(teacherId: String): Flowable<HfsResult<MutableMap<String, MutableList<FreeTimeInfo>>>>

    /**
     * Returns a mutable list of AvaliablePeriod for the given teacher id.
     */
    fun getAvailablePeriods(teacherId: String): Flowable<HfsResult<MutableList<AvaliablePeriod>>>
}
