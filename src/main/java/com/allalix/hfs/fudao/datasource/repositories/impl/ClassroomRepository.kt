/*
 * Wraps ClassroomService calls for closing a classroom, fetching tokens and running entrance
 * checks, and picks the endpoint from a role code where one is given. Calls returning
 * HfsResult<Any> pass through filterMap(false) with an empty block, while token requests return
 * the service's Flowable unchanged. If the constructor gets no service, the default is resolved
 * from lateInitKodein when the repository is built.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.hfs.fudao.datasource.channel.api_v1.ClassroomService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassroomToken
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.SoftwareCheckStudentCheckReq
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.StudentCheckReq
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.TeacherCheckReq
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.repositories.ClassroomDataSource
import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance

class ClassroomRepository(private val service: ClassroomService = lateInitKodein().direct.instance()) : ClassroomDataSource {
    // ClassroomDataSource names, matched by parameter types (a guess): closeClassroom ends the
    // class, joinClassroom(WithRole) checks the entrance before joining.
    override fun closeClassroom(lessonToken: String): Flowable<HfsResult<Any>> {
        return service.deleteClassroomToken(lessonToken).filterMap(false) { }
    }

    override fun getClassroomTokenWithRole(teacherId: String, lessonId: Long, role: Int): Flowable<HfsResult<ClassroomToken>> {
        // Role 4 asks for the teacher token, and every other role, including 0 or unknown codes,
        // gets the staff token for the same id and lessonId.
        return if (role == 4) service.getTeacherToken(teacherId, lessonId) else service.getStaffToken(teacherId, lessonId)
    }

    override fun joinClassroomWithRole(teacherId: String, lessonId: Long, role: Int): Flowable<HfsResult<Any>> {
        // Role 4 sends a SoftwareCheckStudentCheckReq and any other role a StudentCheckReq, both
        // built from teacherId and lessonId, before the shared filterMap step.
        return (if (role == 4) service.checkSoftwareStudent(SoftwareCheckStudentCheckReq(teacherId, lessonId)) else service.checkStudent(StudentCheckReq(teacherId, lessonId))).filterMap(false) { }
    }

    override fun getClassroomToken(studentId: String, lessonId: Long): Flowable<HfsResult<ClassroomToken>> {
        return service.getStudentToken(studentId, lessonId)
    }

    override fun joinClassroom(studentId: String, lessonId: Long): Flowable<HfsResult<Any>> {
        return service.checkTeacher(TeacherCheckReq(studentId, lessonId)).filterMap(false) { }
    }


}
