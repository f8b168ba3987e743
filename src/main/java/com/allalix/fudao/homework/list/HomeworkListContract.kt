/*
 * Declares the view and presenter pair for the homework list. Both reuse the load-and-refresh list
 * contracts for HomeworkItem, and the presenter adds a keyword search.
 */
package com.allalix.fudao.homework.list

import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkItem
import com.allalix.hfs.fudao.mvp.presenters.LoadRefreshPresenter
import com.allalix.hfs.fudao.mvp.views.LoadRefreshListView

interface HomeworkListContract {

    interface View : BaseView<HomeworkListContract.Presenter>, LoadRefreshListView<HomeworkItem>

    interface Presenter : LoadRefreshPresenter<HomeworkItem, HomeworkListContract.View> {
        fun searchHomework(keyword: String)
    }
}
