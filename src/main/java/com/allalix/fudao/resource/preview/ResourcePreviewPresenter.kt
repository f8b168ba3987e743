/*
 * Handles marking a resource as a favorite from its preview. setFavorite shows progress, sends the
 * new state to the data source, and dismisses progress in the finally callback.
 */
package com.allalix.fudao.resource.preview

import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.ResourceDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import org.kodein.di.direct
import org.kodein.di.generic.instance

class ResourcePreviewPresenter(override val view: ResourcePreviewContract.View,
                               private val dataSource: ResourceDataSource = lateInitKodein.direct.instance()) : ResourcePreviewContract.Presenter {
    override fun getBaseView() = view

    override fun setFavorite(id: String, isMark: Boolean) {
        view.showProgress()
        // Errors come two ways, and both are shown as a toast: onError gets an exception, worded
        // by messageForUser, while onFail gets a result that carries its own msg.
        dataSource.setResourceState(id, isMark)
                .uiSubscribeBy(onError = {
                    view.toast(it.messageForUser())
                }, onFinally = {
                    view.dismissProgress()
                }, onFail = {
                    view.toast(it.msg)
                }) {
                    // The button changes to the requested state only on success.
                    view.showMarkBtn(isMark)
                }
    }
}
