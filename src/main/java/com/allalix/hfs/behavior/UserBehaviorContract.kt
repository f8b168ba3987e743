/*
 * Presenter and view contracts for uploading user behavior lists; the view adds loading
 * indicators.
 */
package com.allalix.hfs.behavior

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.action.UserBehavior

interface UserBehaviorContract {
    interface UserBehaviorPresenter {
        fun upload(list: List<UserBehavior>)
    }

    interface UserBehaviorView : BaseView {
        fun showLoading()
        fun hideLoading()
    }
}
