/*
 * Loads mini-class data for a LessonVideoContract view. Progress is shown before the request and
 * dismissed in onFinally. A success passes the class list and the total to the view, and errors
 * and failed responses are shown as toasts. The data source defaults to the instance resolved
 * through lateInitKodein.
 */
package com.allalix.fudao

import com.allalix.base.YxBaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.MiniClassParam
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.LessonDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import org.kodein.di.direct
import org.kodein.di.generic.instance

class LessonVideoListPresenter(
        override val view: LessonVideoContract.View,
        private val lessonDataSource: LessonDataSource = lateInitKodein.direct.instance()) : LessonVideoContract.Presenter {


    override fun getBaseView(): YxBaseView {
        return view
    }

    /**
     * In onNext, the list is shown before the count, and the count comes from the response's total
     * rather than from the list size.
     */
    override fun loadMiniClass(param: MiniClassParam) {
        view.showProgress()
        lessonDataSource
                .getMiniClass(param)
                .uiSubscribeBy(onError = {
                    view.toast(it.messageForUser())
                }, onFinally = {
                    view.dismissProgress()
                }, onFail = {
                    view.toast(it.msg)
                }, onNext = {
                    view.showVideo(it.classInfo)
                    view.showVideoSize(it.total)
                })
    }
}
