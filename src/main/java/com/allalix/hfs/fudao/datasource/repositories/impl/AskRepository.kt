/*
 * Serves teacher lists and grade configurations from a TeacherService and a ConfigService given at
 * construction. Grade configs come back as single Flowable results passed through filterMap(false)
 * with an empty block. Teacher lists come back as Pagination objects whose nextPage makes one
 * service request per page, runs it through filterLoadMore and unwraps its data, with null data
 * becoming an empty list.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.base.Pagination
import com.allalix.hfs.fudao.datasource.filterLoadMore
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.channel.api.entities.Subject
import com.allalix.hfs.fudao.datasource.channel.api_v1.ConfigService
import com.allalix.hfs.fudao.datasource.channel.api_v1.TeacherService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GradeConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeacherInfo
import com.allalix.hfs.fudao.datasource.repositories.AskDataSource
import io.reactivex.Flowable

class AskRepository constructor(
        private val teacherService: TeacherService,
        private val configService: ConfigService) : AskDataSource {
    override fun getAllGradeConfigs(): Flowable<HfsResult<List<GradeConfig>>> {
        return configService.getHxkjGradeConfigs().filterMap(false) { }
    }

    /**
     * Being inner, each instance reaches the enclosing repository's teacherService, and gradeId,
     * subject and type stay fixed for every page it loads.
     */
    inner class TeachersPagination(val gradeId: Int, val subject: Subject, private val type: Int) : Pagination<TeacherInfo>() {
        override fun nextPage(page: Int, size: Int): Flowable<List<TeacherInfo>> {
            // type picks the endpoint: 2 ignores gradeId and subject, 3 uses only subject.sid, and
            // 1 or any other value, such as 0, falls to the grade-and-subject query.
            return when (type) {
                1 -> teacherService.getTeachersByGradeAndSubject(gradeId, subject.sid, page, false, size)
                        .filterLoadMore().map { it.data.orEmpty() }
                2 -> teacherService.getTiyanTeachers(page, size, false)
                        .filterLoadMore().map { it.data.orEmpty() }
                3 -> teacherService.getHuixueTeachers(subject.sid, page, size, false)
                        .filterLoadMore().map { it.data.orEmpty() }
                else -> teacherService.getTeachersByGradeAndSubject(gradeId, subject.sid, page, false, size)
                        .filterLoadMore().map { it.data.orEmpty() }
            }
        }

    }

    override fun getTeacherListByKeyword(name: String): Pagination<TeacherInfo> {
        // The anonymous pagination captures name, so every page request repeats the same keyword
        // search.
        return object : Pagination<TeacherInfo>() {
            override fun nextPage(page: Int, size: Int): Flowable<List<TeacherInfo>> {
                return teacherService.searchTeachers(name, page, size)
                        .filterLoadMore().map { it.data.orEmpty() }
            }
        }
    }

    override fun getTeacherList(gradeId: Int, subject: Subject, type: Int): Pagination<TeacherInfo> {
        return TeachersPagination(gradeId, subject, type)
    }

    /**
     * Same handling as getAllGradeConfigs; only the ConfigService endpoint differs.
     */
    override fun getGradeConfigs(): Flowable<HfsResult<List<GradeConfig>>> {
        return configService.getGradeConfigs().filterMap(false) { }
    }


}
