package com.allalix.fudao.lessonplan.detail

import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.PackagePlanDataSource
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Loads one package's detail (`package-plans/{planId}?packageId=`) for the detail page; a failed load shows the
 * page's error view, whose retry loads again.
 */
class PackageDetailPresenter(
        override val view: PackageDetailContract.View,
        private val dataSource: PackagePlanDataSource = lateInitKodein.direct.instance()
) : PackageDetailContract.Presenter {

    // the page passes the plan id first (BasePackageDetailFragment: fetchPackageDetail(planId, packageId))
    override fun fetchPackageDetail(planId: String, packageId: String) {
        view.showProgress()
        dataSource.getPackagePlanDetail(planId, packageId)
                .uiSubscribeBy(
                        onError = { view.showErrorView() },
                        onFinally = { view.dismissProgress() },
                        onFail = {
                            view.toast(it.msg)
                            view.showErrorView()
                        }
                ) {
                    view.initView(it)
                }
    }
}
