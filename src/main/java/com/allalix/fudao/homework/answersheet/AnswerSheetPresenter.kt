/*
 * Loads a homework's answers into the answer-sheet view, and on save uploads local image answers
 * on an IO thread before submitting the whole sheet. saveAnswers checks and uploads answers, and
 * on completion calls commitToServer. commitToServer merges temp answers into student answers,
 * adjusts checkResult, computes elapsed time and submits through one of two calls chosen by
 * HomeworkStyleHolder.style. The answer objects are changed in place along this path. The progress
 * dialog opened in saveAnswers is closed by the error or finally callbacks.
 */
package com.allalix.fudao.homework.answersheet

import android.text.TextUtils
import com.allalix.base.YxBaseView
import com.allalix.fudao.util.HomeworkStyleHolder
import com.allalix.fudaolog.FudaoRTLog
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TempAnswer
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.event.HomeworkRefreshEvent
import com.allalix.hfs.fudao.datasource.repositories.HomeworkDataSource
import com.allalix.hfs.fudao.datasource.repositories.KSCloudDataSource
import com.allalix.hfs.fudao.extensions.messageForUser
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.kodein.di.direct
import org.kodein.di.generic.instance

internal class AnswerSheetPresenter(override val view: AnswerSheetContract.View,
                                    private val homeworkDataSource: HomeworkDataSource = getLateInitKodein().direct.instance(),
                                    private val ksCloudDataSource: KSCloudDataSource = getLateInitKodein().direct.instance()
) : AnswerSheetContract.Presenter {
  init {
    // Registers this presenter with the view at construction so the view can call back into it.
    view.presenter = this;
  }

  override fun getBaseView(): YxBaseView? {
    return view
  }

  override fun loadHomeworkAnswers(homeworkId: String) {
    // Results arrive on the main thread, and showFinishState receives the number of answers
    // loaded.
    homeworkDataSource.getHomeworkAnswers(homeworkId).observeOn(AndroidSchedulers.mainThread()).normalUiSubscribeBy(
        onError = {
          view.dismissProgress()
          view.toast(it.messageForUser())
          FudaoRTLog.logEvent("fudao", "获取作业答案出错！")
        },
        onNext = {
          view.showAnswers(it)
          view.showFinishState(it.size)
        }
    )
  }

  /**
   * Runs only from saveAnswers' onComplete, after uploads have replaced local file paths in
   * tempAnswer.
   */
  private fun commitToServer(homeworkId: String, answers: List<HomeworkAnswer>) {
    answers.forEach {
      // Copies each temp answer into studentAnswer and skips values already present, so saving
      // twice does not add duplicates.
      it.tempAnswer.forEach { tempAnswer ->
        if (!it.studentAnswer.contains(tempAnswer.answer)) {
          it.studentAnswer.add(tempAnswer.answer)
        }
      }
      // An answer left with no student answers is marked with checkResult 3.
      if (it.studentAnswer.isEmpty()) {
        it.checkResult = 3
      }
      // A checkResult of 4 is cleared to null before submitting, while any other value is sent as
      // is.
      if (it.checkResult?.equals(4) == true) {
        it.checkResult = null
      }
    }
    // A negative difference, where getHomeworkCount is later than now, is sent as 0.
    var timeElapsed = System.currentTimeMillis() - homeworkDataSource.getHomeworkCount()
    if (timeElapsed < 0) {
      timeElapsed = 0
    }
    // Only styles 1 and 2 submit anything; any other style sends no request.
    when (HomeworkStyleHolder.style) {
      // stage assessment
      1 -> {
        val requestForStage : MutableList<Any> = arrayListOf()
        answers.forEach {
          requestForStage.add(it.toStageAnswer())
        }
        homeworkDataSource.submitTaskResults(homeworkId, timeElapsed, requestForStage).uiSubscribeBy(
            onError = {
              view.dismissProgress()
              view.toast(it.messageForUser())
              FudaoRTLog.logEvent("fudao", "阶段测评提交答案过程出错！")
            },
            onFinally = {
              view.dismissProgress()
            },
            onFail = { hfsResult->
              view.toast(hfsResult.msg)
              if (hfsResult.code==6010){
                //阶段测评过期
                homeworkDataSource.clearCache()
                view.showStageExpiredDialog(homeworkId)
              }
            },
            onNext = {
              homeworkDataSource.clearCache()
              view.navigateToStageReport(homeworkId)
            }
        )

      }
      // regular homework answer sheet
      2 -> {
        homeworkDataSource.getTaskResults(homeworkId, timeElapsed, 1, answers).uiSubscribeBy(
            onError = {
              view.dismissProgress()
              view.toast(it.messageForUser())
              FudaoRTLog.logEvent("fudao", "提交答案过程出错！")
            },
            onFinally = {
              view.dismissProgress()
            },
            onFail = {
              view.toast(it.msg)
            },
            onNext = {
              homeworkDataSource.clearCache()
              view.navigateToResult(it)
              RxBus.post(HomeworkRefreshEvent(homeworkId))//发送刷新作业消息
            }
        )
      }
    }



  }

  /**
   * The progress shown here is closed by the submit callbacks or by onError.
   */
  override fun saveAnswers(homeworkId: String, answers: List<HomeworkAnswer>) {
    view.showProgress("正在提交答案")
    // Uploads run synchronously inside fromCallable on the IO scheduler. The first exception
    // thrown stops the loop, reaches onError with its message, and prevents the submit.
    Flowable.fromCallable {
      answers.forEachIndexed { i, answer ->
        if (answer.tempAnswer.isEmpty()) {
          // An empty temp answer is marked with checkResult 3 and has nothing to upload.
          answer.checkResult = 3
        } else if (answer.questionStyle == 3) {
          answer.tempAnswer.forEach { tmp ->
            if (TextUtils.isEmpty(tmp.answer)) {
              throw IllegalArgumentException("文件校验出错，错误的题号为：${i + 1}错误文件为：[${tmp.answer}]\n请重新修改第${i + 1}题的答案后提交")
            }
            // Only answers whose path contains this fragment are uploaded, and all other values
            // are kept unchanged.
            if (tmp.answer.contains("emulated/0/dravotec")) {
              uploadAnswerImage(i, tmp)
            }
          }
        }
      }
    }.subscribeOn(Schedulers.io()).normalUiSubscribeBy(
        onError = {
          view.dismissProgress()
          view.toast(it.messageForUser())
          FudaoRTLog.logEvent("fudao", "上传图片过程出错！")
        },
        onComplete = {
          commitToServer(homeworkId, answers)
        },
        onFinally = {

        }
    )
  }

  /**
   * Uploads the file synchronously, then swaps tmp.answer for the returned value and sets
   * isUpload. It throws if the file is missing or empty, if the result code is nonzero, or if the
   * returned string is empty.
   */
  private fun uploadAnswerImage(i: Int, tmp: TempAnswer) {
    val file = findExistingFile(tmp.answer) ?: throw IllegalArgumentException("上传文件不存在,文件路径为：[${tmp.answer}]")
    if (file.length() > 0) {
      val fileDownload = ksCloudDataSource.uploadFileAndGetUrlWithSync(file)
      if (fileDownload.first != 0) {
        FudaoRTLog.logEvent("fudao", fileDownload.toString())
        throw IllegalArgumentException("上传答案出错:${fileDownload.first}\n请重新修改第${i + 1}张图片后提交")
      }
      if (fileDownload.second.isEmpty()) {
        throw IllegalArgumentException("上传答案出错:${fileDownload.first}\n请重新修改第${i + 1}张图片后提交")
      }
      tmp.answer = fileDownload.second
      tmp.isUpload = true
    } else {
      throw IllegalArgumentException("上传文件文件大小为0,文件路径为：[${tmp.answer}]")
    }
  }

  /**
   * Returns null for a missing file and turns a NullPointerException into an
   * IllegalArgumentException that names the path.
   */
  private fun findExistingFile(path: String): File? {
    try {
      val file = File(path)
      return if (!file.exists()) null else file
    } catch (e: NullPointerException) {
      throw IllegalArgumentException("获取压缩文件出错，出错文件为：[$path]")
    }
  }

}
