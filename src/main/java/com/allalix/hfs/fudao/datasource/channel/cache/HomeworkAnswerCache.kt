/*
 * Declares a store for the answers a student writes for homework, addressed by homework id and
 * question index. It also holds one last-update time for the whole store and a last-click-checked
 * time per homework. Answer reads come back as Flowable streams.
 */
package com.allalix.hfs.fudao.datasource.channel.cache

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkPdfDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Answers a student is writing for homework, kept per account (one cache per database name)
 * until they are submitted.
 */
interface HomeworkAnswerCache {
    fun getLastClickCheckedHomeworkTimeById(homeworkId: String): Long
    fun updateClickCheckedHomeworkTime(homeworkId: String, time: Long)
    fun setQuestionDetails(homeworkQuestionDetails: List<HomeworkQuestionDetail>)
    fun setLastUpdateTime(time: Long)
    fun getLastUpdateTime(): Long
    fun getAnswers(homeworkId: String): Flowable<List<HomeworkAnswer>>
    fun saveAnswer(homeworkId: String, index: Int, homeworkAnswer: HomeworkAnswer)
    fun getAnswer(homeworkId: String, index: Int, homeworkQuestionDetail: HomeworkQuestionDetail): Flowable<HomeworkAnswer>
    fun getPDFAnswer(homeworkId: String, homeworkPdfDetail: HomeworkPdfDetail): Flowable<HomeworkAnswer>
    /**
     * Unlike saveAnswer, this also takes the question id and reports completion or failure through
     * the returned Completable.
     */
    fun cacheAnswer(homeworkId: String, index: Int, questionId: String, homeworkAnswer: HomeworkAnswer): Completable
    fun clearCache()
}
