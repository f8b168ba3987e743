/*
 * Declares the view callbacks for the exam paper detail screen: one for fetched detail, possibly
 * null, and one for failure.
 */
package com.allalix.fudao.sc_exam.vps

import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ExamPaperDetail

interface ExamPaperDetailConstract {
    interface View : BaseView<ExamPaperDetailPresenter> {
        fun onGetData(data: ExamPaperDetail?)
        fun onGetDataError()
    }
}
