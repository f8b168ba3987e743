/*
 * Turns a push notification's JSON extras into in-app navigation. The "url" field always goes to
 * the web-view callback. Then, when "target" and a "data" object are present, the "page" code in
 * data picks one caller-supplied callback, fed with fields read from data; the update page instead
 * calls VersionCheckApi, looked up through ARouter. The find helpers share one rule: they read a
 * key only if it exists, pass the value to an optional callback, and return null (or "" for
 * strings) when it is missing.
 */
package com.allalix.fudao.bussiness.push

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.fudao.api.fudao.FudaoApi
import com.allalix.fudao.api.setting.VersionCheckApi
import org.json.JSONObject
import timber.log.Timber

object PushHelper {
    /**
     * Page codes compared with the "page" field of the data object; a code not listed here matches
     * no branch, so nothing happens.
     */
    private const val FUDAO_LIAN_XIAN_TYPE = 10000
    private const val ONE_TO_ONE_TYPE = 10001
    private const val HOMEWORK_TYPE = 10002
    private const val CHAT_TYPE = 10003
    private const val APK_UPDATE_TYPE = 10004
    private const val CURRICULUM_TYPE = 10005
    private const val TUITION_RECORD_TYPE = 10006
    private const val PERIOD_RECORD_TYPE = 10007
    private const val STAGE_TEST_TYPE = 10008
    private const val PREPARE_LESSON_TYPE = 10009


    fun navigateToLauncher() {
        ARouter.getInstance().build("/fd_launcher/launcherActivity").navigation()
    }

    /**
     * Every destination callback defaults to a no-op, so callers pass only the pages they handle.
     */
    fun handleNotification(context: Context,
                           extra: JSONObject,
                           goOne2OnePage: () -> Unit = {},
                           goDoHomeworkPage: (homeworkId: String, homeworkTitle: String) -> Unit = { _, _ -> },
                           goFudaoChat: (chatId: String) -> Unit = {},
                           goFudaoLianXian: (lianXianId: String) -> Unit = {},
                           goFudaoCurriculum: (time: Long) -> Unit = {},
                           goFudaoTuitionRecord: () -> Unit = {},
                           goFudaoPeriodRecord: () -> Unit = {},
                           goStageTest: (stageEvaluationId: String) -> Unit = {},
                           goPrepareLesson: () -> Unit = {},
                           goWebViewUrl: (webViewUrl: String) -> Unit = {}) {
        Timber.d(extra.toString())
        // A missing "url" yields "", and goWebViewUrl is still called with that empty string.
        val url = findString(extra, "url")
        goWebViewUrl(url)

        // Only the presence of "target" matters here; its value is never compared.
        val target = findInt(extra, "target")
        if (target != null) {
            val dataObject = extra.optJSONObject("data")
            if (dataObject != null) {
                val api = ARouter.getInstance().navigation(FudaoApi::class.java)
                if (api != null && api.isReady()) {
                    return
                }
                // Route to the page given by the "page" field of the data payload
                findInt(dataObject, "page") {
                    when (it) {
                        FUDAO_LIAN_XIAN_TYPE -> {
                            goFudaoLianXian(findString(dataObject, "fudaoReqId"))
                        }
                        ONE_TO_ONE_TYPE -> {
                            goOne2OnePage()
                        }
                        HOMEWORK_TYPE -> {
                            goDoHomeworkPage(findString(dataObject, "homeworkId"),
                                    findString(dataObject, "homeworkTitle"))
                        }
                        CHAT_TYPE -> {
                            goFudaoChat(findString(dataObject, "username"))
                        }
                        APK_UPDATE_TYPE -> {
                            val versionCheckApi = ARouter.getInstance().navigation(VersionCheckApi::class.java)
                            versionCheckApi?.run {
                                openDownloadPage(context,
                                        findString(dataObject, "apkUrl"),
                                        findString(dataObject, "description"))
                            }
                        }
                        CURRICULUM_TYPE -> {
                            // The current time is used only when "lessonTime" is absent; a present
                            // but non-numeric value gives 0 instead.
                            goFudaoCurriculum(findLong(dataObject, "lessonTime") ?: System.currentTimeMillis())
                        }
                        TUITION_RECORD_TYPE -> {
                            goFudaoTuitionRecord()
                        }
                        PERIOD_RECORD_TYPE -> {
                            goFudaoPeriodRecord()
                        }
                        STAGE_TEST_TYPE -> {
                            goStageTest(findString(dataObject, "stageEvaluationId"))
                        }
                        PREPARE_LESSON_TYPE -> {
                            goPrepareLesson()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the optInt value, or null when the key is absent, in which case the callback is
     * skipped.
     */
    private fun findInt(json: JSONObject, key: String, function: (Int) -> Unit = {}) =
            if (json.has(key)) {
                // apply runs the callback on the value and still returns the value itself.
                json.optInt(key).apply { function(this) }
            } else {
                null
            }


    /**
     * Same contract as findInt, for Long values.
     */
    internal fun findLong(json: JSONObject, key: String, function: (Long) -> Unit = {}) =
            if (json.has(key)) {
                json.optLong(key).apply { function(this) }
            } else {
                null
            }

    /**
     * Returns "" rather than null for a missing key, so callers never need a null check but cannot
     * tell a missing key from an empty string.
     */
    internal fun findString(json: JSONObject, key: String, function: (String) -> Unit = {}) =
            if (json.has(key)) {
                json.optString(key).apply { function(this) }
            } else {
                ""
            }
}
