/*
 * Sets up a separate real-time log channel on the shared YxLogger and offers named helpers that
 * write fixed-format event lines into it. start builds a file printer under the app's external
 * cache, gives it a backup strategy, a printer and a flattener, then registers a template,
 * printer, decoder, uploader and URL config under rtLogName. Each event helper formats a message,
 * picks one of three module tags and goes through logEvent to a lazily created FudaoLogUtils. The
 * two lateinit fields are shared by start and setBackupEnabled, so start must run first.
 */
package com.allalix.fudaolog

import android.content.Context
import com.allalix.commonlog.YxLogger
import com.allalix.commonlog.backup.BackupStrategy3
import com.allalix.commonlog.printer.OnLogPrinterListener
import com.allalix.commonlog.printer.YxFilePrinter
import com.allalix.commonlog.template.BaseLogTemplate
import com.allalix.fudaolog.helper.CorrectTimeHelper
import com.allalix.fudaolog.helper.LogConfig
import com.allalix.fudaolog.printer.RtLogDecoder
import com.allalix.fudaolog.printer.RtLogFlattener
import com.allalix.fudaolog.printer.RtLogPrinter
import com.allalix.fudaolog.service.RtUploader
import com.allalix.fudaolog.service.RtUrlConfig
import com.allalix.fudaolog.wrapper.DefaultRtEventLogTemplate
import com.allalix.fudaolog.wrapper.RtLogWrapper
import java.io.File

/**
 * Its state lasts as long as the process, so calling start again replaces the strategy and printer
 * held in the fields below.
 */
object FudaoRTLog {

    /**
     * Key under which every component in start is registered with the YxLogger log helper; it is
     * also passed as the name of the backup strategy.
     */
    const val rtLogName = "fd_do_not_be_evil"
    /**
     * Module tags passed as the type argument of logEvent: gate covers connection, auth and
     * kickout events, liveroom covers in-class steps and commands, and action covers user and
     * app-state actions.
     */
    private const val moduleGate = "gate"
    private const val moduleLiveroom = "liveroom"
    private const val moduleAction = "action"
    /**
     * Set only in start; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var rtBackupStrategy: BackupStrategy3
    /**
     * Built in start and used by setBackupEnabled, so both methods work on the same printer
     * instance.
     */
    private lateinit var rtFilePrinter: YxFilePrinter

    /**
     * 开启实时日志
     *
     * @param context 上下文对象
     * @param enable 实时日志开关
     * @param baseLogTemplate 公共日志模板
     * @param listener 日志打印监听，可为空
     * */
    fun start(context: Context, enable: Boolean, baseLogTemplate: BaseLogTemplate, listener: OnLogPrinterListener? = null) {
        // The switch is set before any component is built, so it is already in place when
        // registration finishes.
        LogConfig.setEnabled(enable)
        // When externalCacheDir is null, java.io.File uses the child name alone, and the path then
        // resolves against the process working directory.
        val rootPath = File(context.externalCacheDir, "rtLog").absolutePath
        // This one instance serves as both the backup strategy and the backup callback of the
        // printer below.
        rtBackupStrategy = BackupStrategy3(rtLogName, rootPath)
        // The file name generator comes from the shared logger and is tied to the same root path
        // and template as the rest of the channel.
        rtFilePrinter = YxFilePrinter.Builder(rootPath)
            .setFileNameGenerator(YxLogger.getInstance().createFileNameGenerator(rootPath, baseLogTemplate))
            .setBackupStrategy(rtBackupStrategy)
            .setBackupCallback(rtBackupStrategy)
            .setLogPrinter(RtLogPrinter().apply { setListener(listener) })
            .setFlattener(RtLogFlattener(RtLogWrapper(baseLogTemplate, DefaultRtEventLogTemplate(context))))
            .build()
        // Registration under one key groups all five parts, so the logger can find them together
        // by rtLogName.
        YxLogger.getInstance().getLogHelper()
            .addTemplate(rtLogName, baseLogTemplate)
            .addPrinter(rtLogName, rtFilePrinter)
            .addDecoder(rtLogName, RtLogDecoder())
            .addUploader(rtLogName, RtUploader())
            .addUrlConfig(rtLogName, RtUrlConfig())
    }

    /**
     * 设置是否允许备份
     *
     * @param isEnable 是否允许备份
     */
    fun setBackupEnabled(isEnable: Boolean) {
        // The backup request is recorded on the strategy first, because that same object is the
        // printer's strategy and callback when backupAndClose runs next.
        rtBackupStrategy.requestBackup(isEnable)
        rtFilePrinter.backupAndClose()
    }

    /**
     * 开始时间纠正
     */
    fun syncTime() {
        CorrectTimeHelper.startSync()
    }

    /**
     * 记录日志
     *
     * @param type 日志类型
     * @param msg 日志正文
     * @param sessionId 会话id
     * @param eventType 事件类型
     */
    fun logEvent(type: String, msg: String, sessionId: String = "@", eventType: String = "@") {
        // Every helper below ends here. The sessionId and eventType default to "@" when the caller
        // gives none.
        fudaoLogUtils.logEvent(type, msg, sessionId, eventType)
    }

    /**
     * For example, onGateListReceived("s1", "a,b") logs type "gate", message "get gate success,
     * gate list = a,b", session "s1" and event type "@".
     */
    fun onGateListReceived(sessionId: String = "@", gateList: String) {
        logEvent(moduleGate, "get gate success, gate list = $gateList", sessionId)
    }

    /**
     * The code defaults to -1 when the caller omits it.
     */
    fun onGateFailed(sessionId: String = "@", code: Int = -1, msg: String) {
        logEvent(moduleGate, "get gate failed, code = $code，msg = $msg", sessionId)
    }

    fun onBestHostReceived(sessionId: String = "@", gateList: String) {
        logEvent(moduleGate, "get best host success, gate list = $gateList", sessionId)
    }

    fun onAllHostPingFailed(sessionId: String = "@") {
        logEvent(moduleGate, "all host ping failed", sessionId)
    }

    fun onTcpEstablished(sessionId: String = "@", host: String, port: String) {
        logEvent(moduleGate, "establish tcp success, host = $host, port = $port", sessionId)
    }

    fun onTcpEstablishFailed(sessionId: String = "@", host: String, port: String) {
        logEvent(moduleGate, "establish tcp failed, host = $host, port = $port", sessionId)
    }

    fun onTcpEstablishFailedMsg(sessionId: String = "@", msg: String) {
        logEvent(moduleGate, "establish tcp failed, msg = $msg", sessionId)
    }


    fun onTcpDisconnected(sessionId: String = "@", reason: String) {
        logEvent(moduleGate, "tcp disconnected, reason = $reason", sessionId)
    }

    fun onGateAuthSuccess(sessionId: String = "@") {
        logEvent(moduleGate, "gate auth success", sessionId)
    }

    fun onGateAuthFailed(sessionId: String = "@", code: Int, msg: String, token: String) {
        logEvent(moduleGate, "gate auth failed, code = $code, msg = $msg, token = $token", sessionId)
    }

    fun onGateKickout(sessionId: String = "@") {
        logEvent(moduleGate, "gate kickout", sessionId)
    }

    fun onSchedulingAuthSuccess(sessionId: String = "@") {
        logEvent(moduleGate, "scheduling auth success", sessionId)
    }

    fun onSchedulingAuthFailed(sessionId: String = "@", code: Int, msg: String) {
        logEvent(moduleGate, "scheduling auth failed, code = $code, msg = $msg", sessionId)
    }


    fun onSchedulingServiceUnable(sessionId: String = "@") {
        logEvent(moduleGate, "scheduling service unable", sessionId)
    }

    fun onSchedulingServiceKickout(sessionId: String = "@", reason: String) {
        logEvent(moduleGate, "scheduling service kickout, reason = $reason", sessionId)
    }

    fun onImAuthSuccess(sessionId: String = "@") {
        logEvent(moduleGate, "im auth success", sessionId)
    }

    fun onImAuthFailed(sessionId: String = "@", msg: String, token: String) {
        logEvent(moduleGate, "im auth failed, msg = $msg, token = $token", sessionId)
    }

    fun onImServiceUnable(sessionId: String = "@") {
        logEvent(moduleGate, "im service unable", sessionId)
    }

    fun onImServiceKickout(sessionId: String = "@") {
        logEvent(moduleGate, "im service kickout", sessionId)
    }


    fun onPermissionCheckSuccess(sessionId: String = "@") {
        logEvent(moduleLiveroom, "permission check success", sessionId)
    }

    fun onPermissionCheckFailed(sessionId: String = "@", code: Int, msg: String) {
        logEvent(moduleLiveroom, "permission check failed, code = $code, msg = $msg", sessionId)
    }

    fun onClassTokenSuccess(sessionId: String = "@") {
        logEvent(moduleLiveroom, "get class token success", sessionId)
    }

    fun onClassTokenFailed(sessionId: String = "@", code: Int, msg: String) {
        logEvent(moduleLiveroom, "get class token failed, code = $code, msg = $msg", sessionId)
    }

    fun onAudioStartSuccess(sessionId: String = "@") {
        logEvent(moduleLiveroom, "start audio success", sessionId)
    }

    fun onAudioStartFailed(sessionId: String = "@", reason: String) {
        logEvent(moduleLiveroom, "start audio failed, reason = $reason", sessionId)
    }

    /**
     * The command name is wrapped in brackets, so onCmdSent(cmdName = "x", cmdDetail = "d") writes
     * "send cmd:[x], detail = d".
     */
    fun onCmdSent(sessionId: String = "@", cmdName: String, cmdDetail: String) {
        logEvent(moduleLiveroom, "send cmd:[$cmdName], detail = $cmdDetail", sessionId)
    }

    fun onCmdReceived(sessionId: String = "@", cmdName: String, cmdDetail: String) {
        logEvent(moduleLiveroom, "receive cmd:[$cmdName], detail = $cmdDetail", sessionId)
    }

    fun onLoginToken(token: String) {
        // The token text is never written. Only "empty" or the fixed text "[hidden]" appears. This
        // is the only helper that sets a non-default eventType, and it passes no session, so
        // sessionId stays "@".
        logEvent(moduleAction, "hfsfd_be login token:${if (token.isEmpty()) "empty" else "[hidden]"}", eventType = "hfsfd_be_login")
    }

    fun onEnterBackground(sessionId: String = "@") {
        logEvent(moduleAction, "enter background", sessionId)
    }

    fun onEnterForeground(sessionId: String = "@") {
        logEvent(moduleAction, "enter foreground", sessionId)
    }

    /**
     * This helper and onClickQa take no session and always log with sessionId "@".
     */
    fun onClickEnterClassroom() {
        logEvent(moduleAction, "click enter classroom")
    }

    fun onClickQa() {
        logEvent(moduleAction, "click QA")
    }

    fun onEnterClassroom(sessionId: String = "@") {
        logEvent(moduleAction, "enter classroom", sessionId)
    }

    fun onExitClassroom(sessionId: String = "@") {
        logEvent(moduleAction, "exit classroom", sessionId)
    }

    fun onNetworkChanged(sessionId: String = "@", netWorkType: String) {
        logEvent(moduleAction, "network change, netwok type = $netWorkType", sessionId)
    }

    /**
     * The Boolean is interpolated as text, giving for example "click mute audio true".
     */
    fun onMuteAudioClicked(sessionId: String = "@", muted: Boolean) {
        logEvent(moduleAction, "click mute audio $muted", sessionId)
    }

    fun onImageLoadFailed(sessionId: String = "@", msg: String) {
        logEvent(moduleAction, "load image fail : $msg", sessionId)
    }

    /**
     * Created on the first logEvent call. Kotlin's default lazy is synchronized, so concurrent
     * first calls still share one instance.
     */
    private val fudaoLogUtils by lazy {
        FudaoLogUtils()
    }

}
