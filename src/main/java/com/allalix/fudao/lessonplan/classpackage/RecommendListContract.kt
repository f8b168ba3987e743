/*
 * Pairs an MVP view and presenter for a refreshable list of PeriodPackage items. The view merges
 * the base, default, refresh and data-list roles.
 */
package com.allalix.fudao.lessonplan.classpackage

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.base.DefaultView
import com.allalix.base.RefreshAble
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodPackage
import com.allalix.hfs.fudao.mvp.views.DataListView

interface RecommendListContract {

    interface View : BaseView<Presenter>, DefaultView, RefreshAble, DataListView<PeriodPackage>

    interface Presenter : BasePresenter<View>

}
