package com.allalix.fudao.resource.model

import android.content.Context
import android.net.Uri
import com.bumptech.glide.Glide
import com.allalix.fudao.cache.Downloader
import com.allalix.fudao.cache.PDFFileNameGenerator
import com.allalix.fudao.exception.BaseException
import com.allalix.fudao.glide.pdf.PDFRequest
import com.allalix.fudao.glide.pdf.PDFStore
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModel
import com.allalix.hfs.fudao.widget.preview.previewpager1.PreviewModelType
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PdfUrlModel(override val title: String, private val url: String) : PreviewModel {


    override val modelType: PreviewModelType = PreviewModelType.PDF

    override var useOriginPicture: Boolean = true

    var filePath = ""
        private set

    companion object {
        fun download(url: String): Flowable<String> {
            // Adapts the callback-based Downloader to a Flowable that emits the saved path once
            // and completes, or errors with the BaseException. Disposing the subscription cancels
            // the download.
            return Flowable.create<String>({
                val downloader = Downloader.Builder(url).setFileNameGenerator(PDFFileNameGenerator()).build()

                it.setDisposable(object : Disposable {
                    override fun isDisposed(): Boolean = downloader.isCanceled

                    override fun dispose() {
                        downloader.cancel()
                    }
                })
                downloader.download(object : Downloader.Callback {
                    override fun onSuccess(filePath: String) {
                        it.onNext(filePath)
                        it.onComplete()
                    }

                    override fun onFailure(e: BaseException) {
                        it.onError(e)
                    }
                })
            }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
        }
    }

    override fun loadImageCount(context: Context): Flowable<Int> {
        val source = if (url.startsWith("file://")) Flowable.create<String>({ emitter ->
            url.apply {
                emitter.onNext(replace("file://", ""))
                emitter.onComplete()
            }
        }, BackpressureStrategy.DROP) else download(url)
        // Opening the file stores its path in filePath before count is read, which is the value
        // loadImageUriAt later uses.
        return source
                .subscribeOn(Schedulers.io())
                .flatMap { fileName: String ->
                    Flowable.fromCallable { PDFStore.getInstance().open(fileName.apply { filePath = this }).count }
                            .subscribeOn(Schedulers.io())
                }

    }

    override fun loadImageUriAt(position: Int, context: Context): Flowable<Uri> {
        return Flowable.fromCallable {
            val request = PDFRequest(filePath, position)
            Glide.with(context).asFile().load(request.get()).submit().get().let { Uri.fromFile(it) }
        }.subscribeOn(Schedulers.io())
    }

}
