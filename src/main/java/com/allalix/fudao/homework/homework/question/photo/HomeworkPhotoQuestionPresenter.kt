/*
 * Drives the photo-question screen with RxJava streams. Each method builds a Flowable from
 * HomeworkDataSource, KSCloudDataSource or a local file, runs the work through scheduler or
 * ui-subscribe helpers, and reports results only through view callbacks. Both data sources come
 * from Kodein when no argument is given. No state lives in fields; uploadFileToKsCloud shares a
 * local URL variable between its background callable and its completion callback.
 */
package com.allalix.fudao.homework.homework.question.photo

import com.allalix.fudaolog.FudaoRTLog
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkPdfDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.HomeworkDataSource
import com.allalix.hfs.fudao.datasource.repositories.KSCloudDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Callable
import org.kodein.di.direct
import org.kodein.di.generic.instance

class HomeworkPhotoQuestionPresenter(override val view: HomeworkPhotoQuestionContract.View,
                                     private val homeworkDataSource: HomeworkDataSource = lateInitKodein.direct.instance(),
                                     private val ksCloudDataSource: KSCloudDataSource = lateInitKodein.direct.instance())
    : HomeworkPhotoQuestionContract.Presenter {

    /**
     * Every emission from createAnswerForQuestion is forwarded to showUserAnswer. No onError
     * handler is passed here, so failures get whatever handling the helper provides.
     */
    override fun getUserAnswer(homeworkId: String, index: Int, questionDetail: HomeworkQuestionDetail) {
        homeworkDataSource.createAnswerForQuestion(homeworkId, index, questionDetail)
                .map {
                    it
                }
                .normalUiSubscribeBy(
                        onNext = {
                            view.showUserAnswer(it)
                        }
                )
    }

    override fun getUserPdfAnswer(homeworkId: String, homeworkPdfDetail: HomeworkPdfDetail) {
        homeworkDataSource.convertPdfToAnswer(homeworkId, homeworkPdfDetail)
                .map {
                    it
                }
                .normalUiSubscribeBy(
                        onNext = {
                            view.showUserAnswer(it)
                        }
                )
    }

    /**
     * The view receives the answer object passed in, not a server response, and only in the
     * onFinally callback.
     */
    override fun updateUserAnswer(homeworkId: String, index: Int, questionId: String, homeworkAnswer: HomeworkAnswer) {
        homeworkDataSource.submitHomeworkAnswer(homeworkId, index, questionId, homeworkAnswer).uiSubscribeBy(
                onFinally = {
                    view.showUserAnswer(homeworkAnswer)
                }
        )
    }

    /**
     * The file at the path is opened on the io scheduler, and its absolute path goes to
     * showCompressResult on the main thread. doFinally dismisses the progress shown above on both
     * completion and error.
     */
    override fun compressImage(path: String) {
        view.showProgress("正在压缩图片")
        val originalFlowable: Flowable<File> = Flowable.fromCallable { File(path) }
        val dealFlowable: Flowable<File> = originalFlowable
                .doFinally { view.dismissProgress() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val subscriber = dealFlowable.subscribeBy(
                onError = {
                    view.toast("压缩图片失败")
                },
                onComplete = {},
                onNext = {
                    view.showCompressResult(it.absolutePath)
                }
        )
        // Adding the subscription to the view's composite disposable ties its lifetime to the
        // view.
        subscriber.addTo(view.compositeDisposable())
    }

    override fun uploadFileToKsCloud(path: String) {

        // This is written inside the callable and read in onComplete. onComplete fires only after
        // the callable returned without throwing, so returnKsUrl always gets the value from a
        // successful upload.
        var urlString = ""
        val uploadFlowable: Flowable<Unit> = Flowable.fromCallable(Callable<Unit> {
            // The checks run in order: missing file, then zero length, then upload. Each failure
            // throws IllegalArgumentException with the path, which becomes the toast text in
            // onError.
            val file = findExistingFile(path) ?: throw IllegalArgumentException("上传文件不存在，文件路径为：[$path]\n请重新修改后提交")
            if (file.length() <= 0) {
                throw IllegalArgumentException("上传文件大小为0，文件路径为：[$path]\n请重新修改后提交")
            }
            val returnPair = ksCloudDataSource.uploadFileAndGetUrlWithSync(file)
            // A non-zero first value counts as failure. For example, a pair of 0 and a URL
            // succeeds, while a first value of 3 logs the whole pair and aborts with an error
            // naming code 3.
            if (returnPair.first != 0) {
                FudaoRTLog.logEvent("fudao", returnPair.toString())
                throw IllegalArgumentException("上传答案出错:${returnPair.first}, 上传文件为：[$path]\n请重新修改后提交")
            }
            urlString = returnPair.second
        })
        // Unlike compressImage, no observeOn is applied here before the ui subscribe helper.
        val dealFlowable: Flowable<Unit> = uploadFlowable.subscribeOn(Schedulers.io())
        dealFlowable.normalUiSubscribeBy(onError = {
            view.toast(it.messageForUser())
            FudaoRTLog.logEvent("fudao", "上传图片过程出错！")
        }, onComplete = {
            view.returnKsUrl(urlString)
        }, onFinally = {
            view.dismissProgress()
        })
    }

    /**
     * Returns null when nothing exists at the path, which the caller turns into a missing-file
     * error. Any NullPointerException from building or checking the File is rethrown as
     * IllegalArgumentException naming the path.
     */
    private fun findExistingFile(path: String): File? {
        return try {
            val file = File(path)
            if (file.exists()) {
                file
            } else {
                null
            }
        } catch (e: NullPointerException) {
            throw IllegalArgumentException("获取压缩文件出错，出错文件为：[$path]\n请重新修改后提交")
        }
    }

}
