/*
 * Loads one homework into the view and submits answers for the PDF kind. getHomework fetches the
 * basic info, stores its type and intro on the view, then branches: type 1 goes to the question
 * list, type 2 goes to the PDF detail. A question list is cached and followed by a fetch of saved
 * answers before anything is shown. On PDF submission, each temp answer is turned into a string;
 * entries that look like local paths are uploaded first, then the strings are posted with the
 * elapsed time. Successful loads and submissions broadcast on RxBus.
 */
package com.allalix.fudao.homework.homework

import android.text.TextUtils
import com.tencent.bugly.crashreport.CrashReport
import com.allalix.base.YxBaseView
import com.allalix.fudao.homework.FudaoHomeworkException
import com.allalix.fudaolog.FudaoRTLog
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkBasisInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkPdfDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TaskResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TempAnswer
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.event.HomeworkRefreshEvent
import com.allalix.hfs.fudao.datasource.repositories.HomeworkDataSource
import com.allalix.hfs.fudao.datasource.repositories.KSCloudDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import org.kodein.di.direct
import org.kodein.di.generic.instance
import timber.log.Timber
import java.io.File

class HomeworkPresenter(override val view: HomeworkContract.View,
                        private val homeworkDataSource: HomeworkDataSource = lateInitKodein().direct.instance(),
                        private val ksCloudDataSource: KSCloudDataSource = lateInitKodein().direct.instance()) : HomeworkContract.Presenter {

    init {
        // Registers this presenter on the view as soon as it is built, so actions started from the
        // view reach it.
        view.presenter = this
    }

    override fun getBaseView(): YxBaseView {
        // Throws ClassCastException if the view does not also implement YxBaseView.
        return view as YxBaseView
    }

    override fun getHomework(homeworkId: String) {
        view.showProgress("加载题目")
        homeworkDataSource.getHomeworkBasisInfo(homeworkId).uiSubscribeBy(onNext = {
            view.homeworkCate = it.type
            view.intro = it.intro
            when (it.type) {
                // Type 1 loads questions by the "full" section and type 2 loads the PDF; any other
                // type does nothing, so the progress shown above is never dismissed.
                1 -> getQuestions(homeworkId, 2)
                2 -> getPDFQuestion(homeworkId)
                else -> {
                }
            }
        }, onError = {
            view.dismissProgress()
            view.showEmptyView()
        }, onFail = {
            view.dismissProgress()
            view.showFailView()
        })
    }

    override fun loadQuestions(homeworkId: String) {
        getQuestions(homeworkId, 1)
    }

    /**
     * The type argument picks the endpoint: 1 uses the plain question list, while 2 or any other
     * value uses section "full"; the progress is dismissed in onFinally whatever the outcome.
     */
    private fun getQuestions(homeworkId: String, type: Int) {
        val maxOffset: Long = System.currentTimeMillis()
        // The current time is passed to deleteHomework as the cutoff before every fetch.
        homeworkDataSource.deleteHomework(maxOffset)
        val observable = when (type) {
            1 -> homeworkDataSource.getHomeworkQuestions(homeworkId)
            2 -> homeworkDataSource.getHomeworkQuestionsBySection(homeworkId, "full")
            else -> homeworkDataSource.getHomeworkQuestionsBySection(homeworkId, "full")
        }
        observable.uiSubscribeBy(onNext = {
            if (it.isEmpty()) {
                view.showEmptyView()
            } else {
                view.hideDefaultView()
                // Questions are cached before answers are requested, so the cache holds them even
                // if the answer fetch fails.
                homeworkDataSource.cacheHomeworkQuestions(it)
                getHomeworkAnswer(it, homeworkId)
            }
        }, onError = {
            view.showFailView()
        }, onFail = {
            view.showEmptyView()
        }, onFinally = {
            view.dismissProgress()
        })
    }

    /**
     * Runs only after a non-empty question list, yet an empty answer list still shows the empty
     * view; this subscription has no onFail branch.
     */
    private fun getHomeworkAnswer(questions: List<HomeworkQuestionDetail>, homeworkId: String) {
        homeworkDataSource.getHomeworkAnswers(homeworkId).normalUiSubscribeBy(onNext = {
            if (it.isEmpty()) {
                view.showEmptyView()
            } else {
                view.hideDefaultView()
                view.showQuestions(questions, it)
                // Broadcasts the intro and category that getHomework stored on the view.
                RxBus.post(HomeworkBasisInfo("", view.intro, view.homeworkCate))
            }
        }, onError = {
            Timber.e(it)
            view.showFailView()
        })
    }

    override fun loadHomework() {
        homeworkDataSource.clearCache()
    }

    private fun getPDFQuestion(homeworkId: String) {
        val maxOffset: Long = System.currentTimeMillis()
        homeworkDataSource.deleteHomework(maxOffset)
        homeworkDataSource.getHomeworkPdfDetail(homeworkId).uiSubscribeBy(onNext = {
            if (it.fileUrl.isEmpty()) {
                view.showEmptyView()
            } else {
                view.hideDefaultView()
                view.showPDFQuestion(it)
                RxBus.post(HomeworkBasisInfo("", view.intro, view.homeworkCate))
            }
        }, onError = {
            view.showFailView()
        }, onFail = {
            view.showEmptyView()
        }, onFinally = {
            view.dismissProgress()
        })
    }

    override fun submitPDFAnswer(homeworkId: String, homeworkPdfDetail: HomeworkPdfDetail) {
        view.showProgress("正在提交答案")
        val task: Flowable<HfsResult<List<TaskResult>>> =
                homeworkDataSource.convertPdfToAnswer(homeworkId, homeworkPdfDetail)
                        .subscribeOn(Schedulers.io())
                        .map {
                            // Runs on the IO scheduler set above; any exception thrown here ends
                            // the stream and reaches onError below.
                            val results: MutableList<String> = mutableListOf()
                            it.tempAnswer.forEachIndexed { index, tempAnswer ->
                                if (TextUtils.isEmpty(tempAnswer.answer)) {
                                    throw IllegalArgumentException("文件校验出错，错误文件为：[" + tempAnswer.answer + "]")
                                }
                                // local files still have to be uploaded before submitting
                                if (tempAnswer.answer.contains("emulated/0/dravotec")) {
                                    // Order matters: uploadAnswerImage overwrites
                                    // tempAnswer.answer with the remote URL before the add below,
                                    // so results holds URLs for uploaded entries and the original
                                    // strings for all others.
                                    uploadAnswerImage(index, tempAnswer)
                                }
                                results.add(tempAnswer.answer)
                            }
                            results
                        }
                        .flatMap {
                            // Elapsed time is now minus the stored count, clamped at zero; for
                            // example, 50000 − 20000 gives 30000, while a stored value above now
                            // gives 0.
                            val timeCut = System.currentTimeMillis() - homeworkDataSource.getHomeworkCount()
                            val timeSpend = if (timeCut < 0) 0L else timeCut
                            homeworkDataSource.getTaskResults(homeworkId, timeSpend, 2, it)
                        }
        task.uiSubscribeBy(
                onNext = {
                    homeworkDataSource.clearCache()
                    view.navigateToResult(it)
                    RxBus.post(HomeworkRefreshEvent(homeworkId))
                }, onFail = {
            view.toast(it.msg)
        }, onFinally = {
            view.dismissProgress()
        }, onError = {
            CrashReport.postCatchedException(FudaoHomeworkException(it, "提交pdf作业出错"))
            view.toast(it.messageForUser())
        })
    }

    /**
     * Checks in turn that the file exists, that its size is above zero, that the result code is 0
     * and that the URL is non-empty; each failure throws. The message names the 1-based image, so
     * index 2 reads as the third image. On success, the passed TempAnswer is changed in place.
     */
    private fun uploadAnswerImage(index: Int, tempAnswer: TempAnswer) {
        val file = findExistingFile(tempAnswer.answer) ?: throw IllegalArgumentException("上传文件不存在,文件路径为：[" + tempAnswer.answer + "]")
        if (file.length() <= 0) {
            throw IllegalArgumentException("上传文件文件大小为0,文件路径为：[" + tempAnswer.answer + "]")
        }
        // A blocking call that runs on whatever thread is executing the mapping step.
        val response = ksCloudDataSource.uploadFileAndGetUrlWithSync(file)
        val result = response.first
        if (result != 0) {
            FudaoRTLog.logEvent("fudao", response.toString())
            throw IllegalArgumentException("上传答案出错:" + response.first + "\n请重新修改第" + (index + 1) + "张图片后提交")
        }
        if (response.second.isEmpty()) {
            throw IllegalArgumentException("上传答案出错:" + response.first + "\n请重新修改第" + (index + 1) + "张图片后提交")
        }
        tempAnswer.answer = response.second
        tempAnswer.isUpload = true
    }

    private fun findExistingFile(path: String): File? {
        return try {
            val file = File(path)
            if (file.exists()) file else null
        } catch (e: NullPointerException) {
            // File(path) throws NullPointerException for a null path, which reaches here when the
            // string comes from Java; it is rethrown as IllegalArgumentException so it surfaces
            // like the other validation errors.
            throw IllegalArgumentException("获取压缩文件出错，出错文件为：[" + path + "]")
        }
    }

}
