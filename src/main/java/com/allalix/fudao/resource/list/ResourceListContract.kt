/*
 * Defines the view and presenter pair for a paged, refreshable list of ResourceWrapperEntity. Both
 * extend the shared load-and-refresh list contracts, and the presenter is typed to this View.
 */
package com.allalix.fudao.resource.list

import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareContainer
import com.allalix.hfs.fudao.datasource.repositories.entities.ResourceWrapperEntity
import com.allalix.hfs.fudao.mvp.presenters.LoadRefreshPresenter
import com.allalix.hfs.fudao.mvp.views.LoadRefreshListView

interface ResourceListContract {
    interface View : BaseView<Presenter>, LoadRefreshListView<ResourceWrapperEntity> {
        /**
         * 刷新
         */
        fun refresh()

        /**
         * Receives a CoursewareContainer together with an Int index into it.
         */
        fun showCoursewareInfo(courseware: CoursewareContainer, index: Int)
    }

    interface Presenter : LoadRefreshPresenter<ResourceWrapperEntity, View> {
        /**
         * Takes the subject and the page number as separate arguments.
         */
        fun loadPage(subject: String, page: Int)
        /**
         * 选择科目
         */
        fun selectSubject(subject: String)

        fun loadData(subject: String)

        fun search(keyword: String)

        /**
         * Reports which ResourceTabType this presenter serves.
         */
        fun getTabType(): ResourceTabType
    }
}
