/*
 * Declares a presenter that uploads a resource file and a view it tells to refresh its resources.
 */
package com.allalix.fudao.resource

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import java.io.File

interface ResourceContract {

    interface Presenter : BasePresenter<ResourceContract.View> {
        fun uploadResource(file: File)
    }

    interface View : BaseView<Presenter> {
        fun refreshAllResources()
    }
}
