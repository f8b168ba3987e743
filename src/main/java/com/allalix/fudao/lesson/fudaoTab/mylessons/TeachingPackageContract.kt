/*
 * Pairs a view and a presenter for teaching packages: the presenter fetches period packages, owned
 * subjects and bought packages. It reports each result, empty state or failure back through the
 * view's show methods.
 */
package com.allalix.fudao.lesson.fudaoTab.mylessons

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodPackageData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeachingPackageBought

interface TeachingPackageContract {

    interface View {
        fun getPresenter(): Presenter

        fun showPeriodPackages(data: PeriodPackageData)

        /**
         * Nullable, so the view must cope with a missing purchase result.
         */
        fun showBoughtPackages(data: TeachingPackageBought?)

        fun showSubjects(data: List<Int>)

        fun showLoading()

        fun hideLoading()

        fun showEmptyView()

        fun showNoSubjects()

        fun showRequestError()
    }

    interface Presenter {
        fun getView(): View

        /**
         * The from parameter defaults to null, which TeachingPackagePresenter replaces with 3.
         */
        fun getPeriodPackageList(from: Int? = null)

        fun getTeachingPackageSubjects()

        fun getTeachingPackageListBought(subject: Int, teachType: Int?)
    }
}
