/*
 * Loads the pre-class detail for the fragment's view. It asks a LessonDataSource, resolved from
 * Kodein unless one is passed in, for the info by id, then routes data, errors and progress state
 * back to the view.
 */
package com.allalix.fudao.lesson.predetail

import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.LessonDataSource
import org.kodein.di.direct
import org.kodein.di.generic.instance

class PrepareDetailPresenter(
        override val view: PrepareDetailContract.View,
        val lessonDataSource: LessonDataSource = lateInitKodein().direct.instance()
) : PrepareDetailContract.Presenter {

    override fun loadPreCourseDetail(id: String) {
        view.showProgress()
        // Progress is shown before subscribing and dismissed in onFinally. Errors toast their
        // message, or toString when the message is null, and successful data goes to onGetData.
        lessonDataSource.getPreCourseInfo(id).uiSubscribeBy(
                onError = { view.toast(it.message ?: it.toString()) },
                onFinally = { view.dismissProgress() },
                onFail = { view.toast(it.msg) },
                onNext = view::onGetData
        )
    }
}
