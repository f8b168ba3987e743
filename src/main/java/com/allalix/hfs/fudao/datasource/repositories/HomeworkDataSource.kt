package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.base.Pagination
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkBasisInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkPdfDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkReport
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TaskResult
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * 作业数据源接口
 */
interface HomeworkDataSource {

    /**
     * 获取作业列表（分页）
     *
     * @return Pagination<HomeworkItem> 作业列表分页
     */
    fun getHomeworkItems(): Pagination<HomeworkItem>

    /**
     * 获取另一组作业列表（分页）
     */
    fun getHomeworkItemsPagination(): Pagination<HomeworkItem>

    /**
     * 提交作业
     *
     * @return Completable
     */
    fun submitHomeworkAnswer(
        id: String,
        questionNo: Int,
        videoUrl: String,
        requestData: HomeworkAnswer
    ): Completable

    /**
     * 按状态获取作业列表
     */
    fun getHomeworkItemsByStatus(
        status: Int?
    ): Flowable<HfsResult<List<HomeworkItem>>>

    /**
     * 获取作业题目列表
     */
    fun getHomeworkQuestions(
        id: String
    ): Flowable<HfsResult<List<HomeworkQuestionDetail>>>

    /**
     * 创建或获取答案
     */
    fun createAnswerForQuestion(
        id: String,
        questionNo: Int,
        finish: HomeworkQuestionDetail
    ): Flowable<HomeworkAnswer>

    /**
     * 获取任务结果
     */
    fun getTaskResults(
        id: String,
        taskNo: Long,
        includeHistory: Int,
        videos: List<*>
    ): Flowable<HfsResult<List<TaskResult>>>

    /**
     * 提交任务结果
     */
    fun submitTaskResults(
        id: String,
        taskNo: Long,
        body: List<*>
    ): Flowable<HfsResult<Any>>

    /**
     * 从 PDF 详情生成作业答案
     */
    fun convertPdfToAnswer(
        id: String,
        detail: HomeworkPdfDetail
    ): Flowable<HomeworkAnswer>

    /**
     * 获取指定部分的作业题目
     */
    fun getHomeworkQuestionsBySection(
        id: String,
        sectionId: String
    ): Flowable<HfsResult<List<HomeworkQuestionDetail>>>

    /**
     * 删除作业
     *
     * @param verifyId 作业 ID
     */
    fun deleteHomework(verifyId: Long)

    /**
     * 保存作业答案
     */
    fun saveHomeworkAnswer(
        id: String,
        questionNo: Int,
        finish: HomeworkAnswer
    )

    /**
     * 标记任务已完成
     */
    fun markTaskDone(
        ankoMain: String,
        verifyId: Long
    )

    /**
     * 缓存题目列表
     */
    fun cacheHomeworkQuestions(questions: List<HomeworkQuestionDetail>)

    /**
     * 获取作业报告
     */
    fun getHomeworkReport(id: String): Flowable<HfsResult<HomeworkReport>>

    /**
     * 清除缓存
     */
    fun clearCache()

    /**
     * 获取作业 pdf 详情
     */
    fun getHomeworkPdfDetail(homeworkIndex: String): Flowable<HfsResult<HomeworkPdfDetail>>

    /**
     * 获取作业答案
     *
     * @return 答案列表
     */
    fun getHomeworkAnswers(
        homeworkNo: String
    ): Flowable<List<HomeworkAnswer>>

    /**
     * 获取作业数量
     *
     * @return 作业数量
     */
    fun getHomeworkCount(): Long

    /**
     * 获取作业基本信息
     *
     * @return 作业基本信息
     */
    fun getHomeworkBasisInfo(homeworkIndex: String): Flowable<HfsResult<HomeworkBasisInfo>>

    /**
     * 获取作业用时
     *
     * @return 作业用时
     */
    fun getTaskDuration(homeworkNo: String): Long

}
