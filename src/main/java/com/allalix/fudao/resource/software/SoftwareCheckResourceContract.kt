/*
 * Declares the contract between the view and the presenter for the software-check resource list.
 * The presenter handles refresh, keyword search and loading more, and the view takes the resulting
 * items through showData.
 */
package com.allalix.fudao.resource.software

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.base.DefaultView
import com.allalix.base.RefreshAble
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceItem

interface SoftwareCheckResourceContract {
    interface View : BaseView<Presenter>, DefaultView, RefreshAble {

        fun showData(items: List<ResourceItem>)
    }

    interface Presenter : BasePresenter<View> {

        fun refresh()

        fun search(keyword: String)

        fun loadMore()

    }
}
