/*
 * Uploads a file for the resource screen: the file is compressed, sent to cloud storage as ".png",
 * then saved as a resource under its own name, while the view shows progress, toasts and a
 * refresh.
 */
package com.allalix.fudao.resource

import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.KSCloudDataSource
import com.allalix.hfs.fudao.datasource.repositories.ResourceDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import com.allalix.fudao.bitmapcompress.ImageCompressor
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.kodein.di.direct
import org.kodein.di.generic.instance

class ResourcePresenter(
        override val view: ResourceContract.View,
        private val resourceDataSource: ResourceDataSource = lateInitKodein().direct.instance(),
        private val ksCloudDataSource: KSCloudDataSource = lateInitKodein().direct.instance()
) : ResourceContract.Presenter {

    override fun uploadResource(file: File) {
        view.showProgress("正在上传")
        // subscribeOn puts the compression callable on an IO thread, and each flatMap starts only
        // once the step before it emits.
        val uploadFlowable = Flowable.fromCallable {
            ImageCompressor.compressFile(file) }
                .subscribeOn(Schedulers.io())
                .flatMap { ksCloudDataSource.uploadFile(file, suffix = ".png") }
                .flatMap { resourceDataSource.saveResourceFile(it, file.name) }
        uploadFlowable.uiSubscribeBy (
               onError = {
                    view.toast(it.messageForUser())
               },
               onFinally = {
                   view.dismissProgress()
               },
                onFail = {
                    view.toast(it.msg)
                },
                onNext = {
                 view.toast("上传资源成功")
                    view.refreshAllResources()
                }
        )

    }
}
