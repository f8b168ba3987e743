/*
 * Wraps a remote exam-paper service so callers can fetch a paged list of papers and a single
 * paper's detail as Flowable results.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.hfs.fudao.datasource.channel.api_v1.ExamPaperService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExamListReq
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExamPaperDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PaperInfo
import com.allalix.hfs.fudao.datasource.filterLoadMore
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.ExamPaperDataSource
import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * The service comes from the dependency container when no instance is passed, so the container
 * must be set up before this default constructor runs.
 */
class ExamPaperRepository(private val service: ExamPaperService =
                                  getLateInitKodein().direct.instance()) : ExamPaperDataSource {
    /**
     * The list stream goes through filterLoadMore before it reaches the caller; the request object
     * is passed on unchanged.
     */
    override fun getExamPaperList(params: ExamListReq): Flowable<HfsResult<List<PaperInfo>>> = service.getExamPaperList(params).filterLoadMore()

    /**
     * All four arguments, including the nullable ones, go to the service as given, and its stream
     * is returned without changes.
     */
    override fun getExamPaperDetail(id: Long, needHint: String?, courseItemId: String?, flowId: String?): Flowable<HfsResult<ExamPaperDetail>> = service.getExamPaperDetail(id, needHint, courseItemId, flowId)

}
