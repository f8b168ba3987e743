/*
 * Serves evaluation data from EvaluationService: subject ids, paged stage evaluations and
 * after-class homework. Paged results are tagged with the subject that was requested. The service
 * defaults to the lateInitKodein instance.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.base.Pagination
import com.allalix.hfs.fudao.datasource.channel.api_v1.EvaluationService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomePageHomework
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StageEvaluation
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.filterLoadMore
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.repositories.EvaluationDataSource
import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance

class EvaluationRepository(
    private val evaluationService: EvaluationService = lateInitKodein.direct.instance()
) : EvaluationDataSource {

    override fun getEvaluationIds(): Flowable<HfsResult<List<Int>>> {
        return evaluationService.getSubjects()
            .filterMap(false) {
                it.data = it.data ?: listOf()
            }
    }

    override fun getStageEvaluations(subject: Int): Pagination<StageEvaluation> {
        // Each Pagination instance is bound to one subject and loads 20 items per page.
        return object : Pagination<StageEvaluation>(20) {
            override fun loadPage(page: Int, pageSize: Int): Flowable<List<StageEvaluation>> {
                return evaluationService.getStageEvaluationList(subject, page, pageSize)
                    .filterLoadMore()
                    .map {
                        // Null data or a null page list becomes an empty list, not an error.
                        val list = it.data?.list ?: listOf()
                        // Each item's subject field is set to the requested subject, overwriting
                        // whatever the response held.
                        list.forEach { evaluation ->
                            evaluation.subject = subject
                        }
                        list
                    }
            }
        }
    }

    override fun getHomePageHomework(lessonAppointmentId: Int): Flowable<HfsResult<HomePageHomework>> {
        // The empty block means this method adds no change of its own to the homework result.
        return evaluationService.getAfterClassTasks(lessonAppointmentId)
            .filterMap {}
    }
}
