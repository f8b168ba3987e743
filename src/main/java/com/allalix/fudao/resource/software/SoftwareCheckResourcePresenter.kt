package com.allalix.fudao.resource.software

import com.allalix.base.YxBaseView
import com.allalix.base.subscribeForUi
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceItem
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.toolre.SoftwareCheckDataSource
import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance

class SoftwareCheckResourcePresenter(override val view: SoftwareCheckResourceContract.View,
                                     private val dataSource: SoftwareCheckDataSource = lateInitKodein.direct.instance()) : SoftwareCheckResourceContract.Presenter {
    override fun getBaseView(): YxBaseView = view
    /**
     * Cache of the last loaded items. Search and loadMore read only from it, so both show nothing
     * until getResource has delivered.
     */
    private val data = mutableListOf<ResourceItem>()

    override fun getResource() {
        view.showRefresh()
        dataSource.getResourceItems().uiSubscribeBy(onError = {
            view.showFailView()
        }, onFinally = {
            view.finishRefresh()
        }, onFail = {
            view.showFailView()
        }, onNext = {
            if (it.isEmpty()) {
                view.showEmptyView()
            } else {
                view.hideDefaultView()
            }

            data.clear()
            data.addAll(it)
            view.showData(it)
        })
    }

    override fun search(key: String) {
        // Case-sensitive substring match on the title. An empty key matches every cached item.
        val key2Ids = data.filter { it.title.contains(key) }
        Flowable.just(key2Ids).subscribeForUi {
            if (it.isEmpty()) {
                view.showEmptyView()
            } else {
                view.hideDefaultView()
            }

            view.showData(it)
        }
    }

    override fun loadMore() {
        // Re-shows the whole cache. No further page is requested.
        view.showData(data)
    }
}
