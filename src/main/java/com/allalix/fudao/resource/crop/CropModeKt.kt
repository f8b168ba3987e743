/*
 * Shows a crop or preview dialog for a resource and turns the user's choice into a chat resource
 * or courseware item, which it passes to an OnResourceSelectListener. The two crop functions build
 * a preview model from the ResourceBean and show CropImagesFragment. They then install a listener
 * whose two onSelect overloads handle either a cropped file or a chosen page. When a PDF is sent
 * as courseware, the file is downloaded first, and a progress indicator is shown on the host
 * activity, which must be a CommonView. cropCourseware instead opens CoursewareDialogFragment and
 * wraps each item it sends as KnowledgeCourseware.
 */
package com.allalix.fudao.resource.crop

import android.support.v4.app.FragmentManager
import android.widget.Toast
import com.allalix.base.CommonView
import com.allalix.base.subscribeSafely
import com.allalix.fudao.api.resource.ResourceFormat
import com.allalix.fudao.api.resource.ResourceMode
import com.allalix.fudao.api.resource.base.OnResourceSelectListener
import com.allalix.fudao.resource.chat.data.ImageChatResource
import com.allalix.fudao.resource.chat.data.PDFChatResource
import com.allalix.fudao.resource.classroom.data.ImageCourseware
import com.allalix.fudao.resource.classroom.data.KnowledgeCourseware
import com.allalix.fudao.resource.classroom.data.PDFCourseware
import com.allalix.fudao.resource.classroom.software.SoftwareCheckImageCourseware
import com.allalix.fudao.resource.classroom.software.SoftwareCheckPDFCourseware
import com.allalix.fudao.resource.courseware.CoursewareDialogFragment
import com.allalix.fudao.resource.model.PdfUrlModel
import com.allalix.fudao.resource.model.PreviewModelFactory
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareContainer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceBean
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.io.File

/**
 * In CHAT_MODE each delivered result is followed by onClose; any other mode delivers the result
 * without calling onClose.
 */
fun cropResource(fm: FragmentManager, mode: ResourceMode, resourceBean: ResourceBean, onResourceSelectListener: OnResourceSelectListener, index: Int = 0, onClose: (() -> Unit)? = null) {
    // When the factory returns null for this bean, no dialog is shown and the listener is never
    // called.
    val previewModel = PreviewModelFactory.fromResourceBean(resourceBean) ?: return
    val fragment = CropImagesFragment.newInstance(previewModel, index)
    fragment.let {
        it.onSelectListener = object : CropImagesFragment.OnSelectListener {
            override fun onSelect(file: File) {
                // The dialog is dismissed before any branch runs, so it also closes when a later
                // check finds an empty image path and nothing is delivered.
                it.dismiss()
                if (mode == ResourceMode.CHAT_MODE) {
                    onResourceSelectListener.onResourceSelected(ImageChatResource.fromCachePath(file.absolutePath))
                    onClose?.invoke()
                } else {
                    // A cropped file is sent as courseware with index 0, whatever page it was cut
                    // from.
                    onResourceSelectListener.onResourceSelected(ImageCourseware.create(file.absolutePath, 0))
                }


            }

            // This index shadows the function's index parameter; the image branches below use the
            // page the user picked.
            override fun onSelect(index: Int) {
                it.dismiss()

                if (ResourceFormat.isPdf(resourceBean.fileType)) {
                    if (mode == ResourceMode.CHAT_MODE) {
                        // Chat mode sends the PDF by its remote url, with no download.
                        onResourceSelectListener.onResourceSelected(PDFChatResource(resourceBean.id, resourceBean.title, resourceBean.fileType, resourceBean.url))
                        onClose?.invoke()
                    } else {
                        // The page is read from the fragment now, before the asynchronous download
                        // starts.
                        val curIndex = it.getCurrentIndex()
                        // The cast throws if the host activity does not implement CommonView.
                        val commonView = it.requireActivity() as CommonView
                        // The PDF has to be downloaded before it can be sent as courseware
                        commonView.run {
                            // subscribeOn runs showProgress on the main thread, and flatMap then
                            // switches to the download stream. doFinally hides the progress after
                            // success, error or disposal. The subscription is added to the view's
                            // composite disposable.
                            Flowable.fromCallable {
                                showProgress("正在下载课件，请稍等...")
                            }
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .flatMap {
                                        // The download emits the local file path that onNext wraps
                                        // into PDFCourseware.
                                        PdfUrlModel.download(resourceBean.url)
                                    }
                                    .doFinally { dismissProgress() }
                                    .subscribeSafely(onError = { toast("课件下载失败，请重新尝试") }, onNext = { filePath: String ->
                                        onResourceSelectListener.onResourceSelected(PDFCourseware.create(resourceBean, curIndex, filePath))
                                    })
                                    .addTo(compositeDisposable())
                        }
                    }

                } else {
                    // This is the path of the image currently on display; a null or empty path
                    // stops delivery.
                    val destFile = it.getCurrentDisplayUri()?.path
                    if (destFile.isNullOrEmpty()) {
                        Toast.makeText(it.context, "图片为空，不能发送到课堂", Toast.LENGTH_LONG).show()
                        // This returns from onSelect only; the dialog has already been dismissed.
                        return
                    }
                    if (mode == ResourceMode.CHAT_MODE) {
                        // A chat image keeps the bean's id, title, type and url, together with the
                        // picked index and the local path.
                        onResourceSelectListener.onResourceSelected(ImageChatResource(resourceBean.id, resourceBean.title, resourceBean.fileType, resourceBean.url, index, destFile))
                        onClose?.invoke()
                    } else {
                        onResourceSelectListener.onResourceSelected(ImageCourseware.create(destFile, index))
                    }


                }
            }
        }
        it.show(fm, "CropImagesFragment")
    }
}

/**
 * Mirrors cropResource without a mode or onClose. Every result is wrapped in a SoftwareCheck type,
 * and a PDF is downloaded before it is delivered.
 */
fun cropResource4SoftwareCheck(fm: FragmentManager, resourceBean: ResourceBean, onResourceSelectListener: OnResourceSelectListener, index: Int = 0) {
    val previewModel = PreviewModelFactory.fromResourceBean(resourceBean) ?: return
    val fragment = CropImagesFragment.newInstance(previewModel, index)
    fragment.let {
        it.onSelectListener = object : CropImagesFragment.OnSelectListener {
            override fun onSelect(file: File) {
                it.dismiss()
                onResourceSelectListener.onResourceSelected(SoftwareCheckImageCourseware.create(file.absolutePath, 0))
            }

            override fun onSelect(index: Int) {
                it.dismiss()

                if (ResourceFormat.isPdf(resourceBean.fileType)) {
                    // As in cropResource, the current page is captured before the download starts.
                    val curIndex = it.getCurrentIndex()
                    val commonView = it.requireActivity() as CommonView
                    // The PDF has to be downloaded before it can be sent as courseware
                    commonView.run {
                        Flowable.fromCallable {
                            showProgress("正在下载课件，请稍等...")
                        }
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .flatMap {
                                    PdfUrlModel.download(resourceBean.url)
                                }
                                .doFinally { dismissProgress() }
                                .subscribeSafely(onError = { toast("课件下载失败，请重新尝试") }, onNext = { filePath: String ->
                                    onResourceSelectListener.onResourceSelected(SoftwareCheckPDFCourseware.create(resourceBean, curIndex, filePath))
                                })
                                .addTo(compositeDisposable())
                    }

                } else {
                    // An empty or missing display path shows a toast, and nothing is sent.
                    val destFile = it.getCurrentDisplayUri()?.path
                    if (destFile.isNullOrEmpty()) {
                        Toast.makeText(it.context, "图片为空，不能发送到课堂", Toast.LENGTH_LONG).show()
                        return
                    }
                    onResourceSelectListener.onResourceSelected(SoftwareCheckImageCourseware.create(destFile, index))

                }
            }
        }
        it.show(fm, "CropImagesFragment")
    }
}


/**
 * onCloseListener is handed to the dialog itself, so closing is reported by
 * CoursewareDialogFragment rather than by this function.
 */
fun cropCourseware(fm: FragmentManager, info: CoursewareContainer, onResourceSelectListener: OnResourceSelectListener, index: Int, onCloseListener: () -> Unit) {
    CoursewareDialogFragment.newInstance(info, index).run {
        // Each send from the dialog wraps its course index and courseware into a
        // KnowledgeCourseware for the listener.
        setOnSendCoursewareInfo { courseIndex, courseware ->
            onResourceSelectListener.onResourceSelected(KnowledgeCourseware.create(courseIndex, courseware))
        }
        setOnCloseListener(onCloseListener)
        show(fm)
    }
}
