/*
 * Reads and writes homework data for one user by combining two remote services with a local answer
 * cache. Server calls go through HomeworkService and EvaluationService; most results pass through
 * filterMap, and several calls then replace missing data with an empty list or a default object.
 * Local work is handed to HomeworkAnswerCache: answers, question details, PDF answers and the
 * per-homework click times. The cache's click times are written back into the homework items the
 * list calls return. getHomeworkItemsPagination also posts a red-point event on RxBus each time it
 * loads a non-empty page.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.base.Pagination
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.EvaluationService
import com.allalix.hfs.fudao.datasource.channel.api_v1.HomeworkService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkBasisInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkPdfDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkReport
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TaskResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.HomeworkAnswerRequest
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.StageHomeworkAnswerRequest
import com.allalix.hfs.fudao.datasource.channel.cache.HomeworkAnswerCache
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.event.HomeworkListRedPointEvent
import com.allalix.hfs.fudao.datasource.filterLoadMore
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.repositories.HomeworkDataSource
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import org.kodein.di.TT
import org.kodein.di.direct
import org.kodein.di.generic.instance

class HomeworkRepository(val homeworkService: HomeworkService = lateInitKodein.direct.instance(),
                         val answerCache: HomeworkAnswerCache = lateInitKodein.direct.Instance(TT(String::class), TT(HomeworkAnswerCache::class), arg = lateInitKodein.direct.instance<UserInfoCache>().deviceId),
                         val evaluationService: EvaluationService = lateInitKodein.direct.instance()) : HomeworkDataSource {


    override fun getHomeworkItemsByStatus(status: Int?): Flowable<HfsResult<List<HomeworkItem>>> {
        // The status is passed through even when null, and the list always asks for page 0 with 20
        // items. Each item's checkedHomeworkClickTime is overwritten from the cache by
        // getTaskDuration, and the !! means the result is expected to carry data at this point.
        return homeworkService.getHomeworkList(status, 0, 20).filterMap(listOf()) { result ->
            result.data!!.homework.map { hw -> hw.checkedHomeworkClickTime = getTaskDuration(hw.id);hw }
        }
    }

    override fun cacheHomeworkQuestions(questionDetails: List<HomeworkQuestionDetail>) {
        answerCache.setQuestionDetails(questionDetails)
    }

    override fun getHomeworkCount(): Long = answerCache.getLastUpdateTime()

    override fun getHomeworkAnswers(homeworkId: String): Flowable<List<HomeworkAnswer>> {
        // subscribeOn moves the cache read onto the IO scheduler, so subscribers on the main
        // thread do not block on it.
        return answerCache.getAnswers(homeworkId).subscribeOn(Schedulers.io())
    }

    override fun deleteHomework(id: Long) {
        answerCache.setLastUpdateTime(id)
    }


    override fun submitHomeworkAnswer(homeworkId: String, taskId: Int, questionId: String,
                                      homeworkAnswer: HomeworkAnswer): Completable {

        return answerCache.cacheAnswer(homeworkId, taskId, questionId, homeworkAnswer)


    }

    override fun createAnswerForQuestion(homeworkId: String, taskId: Int, homeworkQuestionDetail: HomeworkQuestionDetail):
            Flowable<HomeworkAnswer> {
        return answerCache.getAnswer(homeworkId, taskId, homeworkQuestionDetail)

    }

    override fun convertPdfToAnswer(homeworkId: String, homeworkPdfDetail: HomeworkPdfDetail)
            : Flowable<HomeworkAnswer> {
        return answerCache.getPDFAnswer(homeworkId, homeworkPdfDetail)
    }

    override fun clearCache() {
        answerCache.clearCache()
    }

    override fun getHomeworkQuestionsBySection(homeworkId: String,
                                               questionContent: String): Flowable<HfsResult<List<HomeworkQuestionDetail>>> {
        return homeworkService.getHomeworkQuestionDetailv2(homeworkId, questionContent = questionContent)
                .filterMap(false) {
                    // A null data field is replaced with an empty list, so callers can iterate the
                    // result without a null check.
                    it.data = it.data ?: listOf()
                }
    }

    override fun getHomeworkQuestions(homeworkId: String): Flowable<HfsResult<List<HomeworkQuestionDetail>>> {
        return evaluationService.getHomeworkQuestions(homeworkId)
                .filterMap(false) {
                    // This is the same null-to-empty-list substitution as the section query, but
                    // the questions come from EvaluationService rather than HomeworkService.
                    it.data = it.data ?: listOf()
                }
    }

    override fun getHomeworkReport(homeworkId: String): Flowable<HfsResult<HomeworkReport>> {
        return homeworkService.getHomeworkReport(homeworkId).filterMap()
    }

    override fun getTaskResults(
            homeworkId: String,
            taskId: Long,
            timeSpend: Int,
            answers: List<*>
    ): Flowable<HfsResult<List<TaskResult>>> {
        // The task id, the time spent and the raw answer list are wrapped into one
        // HomeworkAnswerRequest body. The result carries per-task results, which default to an
        // empty list when the server sends none.
        return homeworkService.submitHomeworkAnswer(
                homeworkId,
                HomeworkAnswerRequest(taskId, timeSpend, answers)
        ).filterMap(false) {
            it.data = it.data ?: listOf()
        }
    }

    override fun submitTaskResults(
            homeworkId: String,
            taskId: Long,
            answers: List<*>
    ): Flowable<HfsResult<Any>> {
        return evaluationService.submitStageHomeworkAnswers(
                homeworkId,
                StageHomeworkAnswerRequest(taskId, answers)
        ).filterMap(false) {
            // When data is null it becomes a bare Any(), so the result is never null even though
            // the response has no useful content.
            it.data = it.data ?: Any()
        }
    }

    override fun getHomeworkItemsPagination(): Pagination<HomeworkItem> {
        // This listing uses status 2 with a page size of 20. Only items of homeworkType 3 get
        // their click time from the cache; every other type keeps whatever value the server sent.
        return object : Pagination<HomeworkItem>(20) {
            override fun loadPage(page: Int, pageSize: Int): Flowable<List<HomeworkItem>> {
                return homeworkService.getHomeworkList(2, page, pageSize).filterLoadMore()
                        .map {
                            // An empty page returns early, so no red-point event is posted for it.
                            val newData = if (it.data?.homework!!.isEmpty()) {
                                listOf()
                            } else {
                                it.data?.homework!!.map { hw ->
                                    if (hw.homeworkType == 3) hw.checkedHomeworkClickTime = getTaskDuration(hw.id)
                                    // The event is posted once for each loaded page and reflects
                                    // only that page. For example, page 0 holds a type-3 item
                                    // whose click time is 0, so the event carries true. If page 1
                                    // has no such item, its event carries false.
                                    hw
                                }.apply {
                                    // Tell the list whether any type-3 homework has not been opened yet
                                    RxBus.post(HomeworkListRedPointEvent(any { item ->
                                        item.homeworkType == 3 && item.checkedHomeworkClickTime == 0L
                                    }))
                                }
                            }
                            newData
                        }
            }
        }
    }

    override fun getHomeworkItems(): Pagination<HomeworkItem> {
        return object : Pagination<HomeworkItem>(20) {
            override fun loadPage(page: Int, pageSize: Int): Flowable<List<HomeworkItem>> {
                // This listing uses status 1 with the same page size and the same type-3
                // click-time fill as getHomeworkItemsPagination. It never posts the red-point
                // event.
                return homeworkService.getHomeworkList(1, page, pageSize).filterLoadMore()
                        .map {
                            val newData = if (it.data?.homework!!.isEmpty()) {
                                listOf()
                            } else {
                                it.data?.homework!!.map { hw ->
                                    if (hw.homeworkType == 3) hw.checkedHomeworkClickTime = getTaskDuration(hw.id)
                                    hw
                                }
                            }
                            newData
                        }
            }
        }
    }

    override fun getTaskDuration(homeworkId: String): Long {
        // The list methods use this cached click time, and getHomeworkItemsPagination treats 0 as
        // "not opened yet".
        return answerCache.getLastClickCheckedHomeworkTimeById(homeworkId)
    }

    override fun markTaskDone(homeworkId: String, duration: Long) {
        // The duration is handed to the same click-time store that getTaskDuration reads, so later
        // list loads pick it up.
        answerCache.updateClickCheckedHomeworkTime(homeworkId, duration)

    }

    override fun saveHomeworkAnswer(homeworkId: String, questionIndex: Int, homeworkAnswer: HomeworkAnswer) {
        answerCache.saveAnswer(homeworkId, questionIndex, homeworkAnswer)
    }

    override fun getHomeworkPdfDetail(
            homeworkId: String
    ): Flowable<HfsResult<HomeworkPdfDetail>> {
        return homeworkService.getFileHomeworkInfo(homeworkId).filterMap(false) {
            // When the server sends no PDF detail, a default-constructed HomeworkPdfDetail is
            // substituted, so the data field is non-null.
            it.data = it.data ?: HomeworkPdfDetail()
        }
    }

    override fun getHomeworkBasisInfo(homeworkId: String): Flowable<HfsResult<HomeworkBasisInfo>> {
        return homeworkService.getHomeworkInfo(homeworkId).filterMap(false) {
            // When data is absent, a default HomeworkBasisInfo takes its place, in the same way as
            // for the PDF detail.
            it.data = it.data ?: HomeworkBasisInfo()
        }
    }


}
