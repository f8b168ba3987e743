/*
 * Defines the contract between the photo-question screen and its presenter. The presenter loads or
 * converts an answer, submits it, prepares an image path and uploads a file. It reports back only
 * through the View callbacks showUserAnswer, showCompressResult and returnKsUrl. The View also
 * exposes the question detail it displays as a mutable property.
 */
package com.allalix.fudao.homework.homework.question.photo

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkPdfDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail

interface HomeworkPhotoQuestionContract {

    interface View : BaseView<Presenter> {

        fun showUserAnswer(homeworkAnswer: HomeworkAnswer)

        fun showCompressResult(path: String)

        var homeworkQuestionDetail: HomeworkQuestionDetail

        fun next()

        fun returnKsUrl(url: String)
    }

    interface Presenter : BasePresenter<View> {

        fun getUserAnswer(homeworkId: String, index: Int, questionDetail: HomeworkQuestionDetail)

        fun getUserPdfAnswer(homeworkId: String, homeworkPdfDetail: HomeworkPdfDetail)

        fun updateUserAnswer(homeworkId: String, index: Int, questionId: String, homeworkAnswer: HomeworkAnswer)

        fun compressImage(path: String)

        /**
         * The URL is not returned. It arrives later through View.returnKsUrl, and failures are
         * shown on the view as toasts.
         */
        fun uploadFileToKsCloud(path: String)
    }

}
