package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExamListReq
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExamPaperDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PaperInfo
import io.reactivex.Flowable

/**
 * 试卷数据源接口
 */
interface ExamPaperDataSource {

    /**
     * 试卷详情接口.
     */
    fun getExamPaperDetail(
        examType: Long,
        paperId: String?,
        id: String?,
        paperName: String?
    ): Flowable<HfsResult<ExamPaperDetail>>

    /**
     * 获取推荐试卷列表.
     */
    fun getExamPaperList(id: ExamListReq): Flowable<HfsResult<List<PaperInfo>>>
}
