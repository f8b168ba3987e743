/*
 * Implements TeachingPackageContract by turning three AccountDataSource requests into view calls.
 * Each request is subscribed with fdUiSubscribeBy, success goes to a show method, and onError and
 * onFail both lead to the same failure state. Every subscription is bound to the view cast to
 * LifecycleOwner, so the view passed in must also implement LifecycleOwner or the cast throws
 * ClassCastException.
 */
package com.allalix.fudao.lesson.fudaoTab.mylessons

import android.arch.lifecycle.LifecycleOwner
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.AccountDataSource
import com.allalix.hfs.fudao.tools.bind
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * When no accountDataSource is passed, one is resolved from the Kodein container at construction
 * time.
 */
class TeachingPackagePresenter(private val teachingPackageView: TeachingPackageContract.View,
                               private val accountDataSource: AccountDataSource = getLateInitKodein().direct.instance()) : TeachingPackageContract.Presenter {

    override fun getView(): TeachingPackageContract.View {
        return teachingPackageView
    }

    override fun getPeriodPackageList(from: Int?) {
        // A null from falls back to 3 before the request is made.
        accountDataSource.getPeriodPackageList(from ?: 3)
                .fdUiSubscribeBy(onError = {
                    teachingPackageView.showRequestError()
                }, onFail = {
                    teachingPackageView.showRequestError()
                }, onNext = {
                    teachingPackageView.showPeriodPackages(it)
                }).bind(teachingPackageView as LifecycleOwner)
    }

    override fun getTeachingPackageSubjects() {
        // The returned list of ints is passed unchanged to showSubjects.
        accountDataSource.getOwnedGoodsIds().fdUiSubscribeBy(onError = {
            teachingPackageView.showRequestError()
        }, onFail = {
            teachingPackageView.showRequestError()
        }, onNext = {
            teachingPackageView.showSubjects(it)
        }).bind(teachingPackageView as LifecycleOwner)
    }

    override fun getTeachingPackageListBought(subject: Int, teachType: Int?) {
        // Unlike the other two requests, failures here show the empty view rather than a request
        // error.
        accountDataSource.fetchBoughtTeachingPackages(subject, teachType)
                .fdUiSubscribeBy(onError = {
                    teachingPackageView.showEmptyView()
                }, onFail = {
                    teachingPackageView.showEmptyView()
                }, onNext = {
                    if (it.list == null || it.list.isEmpty()) {
                        // A null or empty list shows the no-subjects state and never calls
                        // showBoughtPackages.
                        teachingPackageView.showNoSubjects()
                    } else {
                        // Tag each package with its subject and a two-digit position label
                        it.list.forEach { data ->
                            data.subject = subject
                            // The label is the one-based position found by indexOf, padded to two
                            // digits, so index 0 gives 01 and index 11 gives 12.
                            data.curPosition = String.format("%02d", it.list.indexOf(data) + 1)
                        }
                        // The same response object, now changed in place with subject and position
                        // set, is handed to the view.
                        teachingPackageView.showBoughtPackages(it)
                    }


                }).bind(teachingPackageView as LifecycleOwner)
    }
}
