/*
 * Shows membership and payment pop-ups on an activity and sends the server and analytics reports
 * tied to them. showRecommendGoodsDialog reads a RecommendGoodsResponse, picks one membership
 * offer and routes by member type and stage to one show method, some of them only after fetching
 * LatestRaiseInfo; payDegradeTip does the same for an unpaid order. Each show method builds its
 * dialog with afdDialog around a binder class that receives this instance, so binders can call the
 * span builders, formatters, openRecharge and reportRecommendAction defined here. The dialog field
 * holds the last dialog built, and work stops silently once the weakly held activity is gone.
 */
package com.allalix.hfs

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.hfs.action.ActionPointHelper
import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.base.BaseView
import com.allalix.hfs.feed.HomeConfigsTask
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.utils.CommonUtils
import com.allalix.utils.extensions.dpToPx
import com.allalix.yxdnaui.NewDialog
import com.allalix.yxdnaui.afdDialog
import com.allalix.yxdnaui.dismissSafely
import com.allalix.yxrequest.action.ActionUnpayDegrade
import com.allalix.yxrequest.lives.entity.LatestRaiseInfo
import com.allalix.yxrequest.lives.entity.OriginOrder
import com.allalix.yxrequest.lives.entity.RecommendGoodsResponse
import com.allalix.yxrequest.lives.request.PaymentsOrderReq
import com.allalix.yxrequest.lives.request.RecommendActionReq
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * isSyNotice, when true, keeps payDegradeTip from showing the subsidy dialog; the wait dialog is
 * not affected by it.
 */
class V2WaitPayOrder(activity: BaseActivity, private var isSyNotice: Boolean = false) {

    /**
     * Held weakly so this helper does not keep a finished activity alive; every method reads it
     * through get() and does nothing when it has been cleared.
     */
    private var activityRef: WeakReference<BaseActivity> = WeakReference(activity)

    internal var disposable: Disposable? = null

    /**
     * One task instance serves all order, raise-info, recommend-action and degrade-tip requests
     * made by this helper.
     */
    private val orderTask = PaymentsOrderTask()
    /**
     * The last dialog built by a show method; most show methods dismiss it before assigning a new
     * one, so normally only one is visible at a time.
     */
    private var dialog: NewDialog? = null
    internal var from: String = ""
    internal var channel: String = "sy_tc"
    internal var icons: (String) -> Array<Int> = V2WaitPayOrderIcons

    /**
     * Created from the activity when it is a BaseView, in showRecommendGoodsDialog on every call
     * and in showExamReleaseDialog only when still null; while it is null, every reportAction call
     * here is skipped by the safe call.
     */
    internal var actionPoint: ActionPointHelper? = null

    /**
     * Click handler handed to dialogs: always reports the degrade action on the io scheduler,
     * posts the payment action only when a request is given, then dismisses the held dialog. Both
     * requests are registered with the activity through addDisposable and their results are not
     * read.
     */
    val onBtnClick: (PaymentsOrderReq?, ActionUnpayDegrade) -> Unit = { paymentsOrderReq, actionUnpayDegrade ->
        activityRef.get()?.addDisposable(
            HomeConfigsTask().postUnpayDegrade(actionUnpayDegrade).subscribeOn(Schedulers.io())
                .subscribe()
        )
        if (paymentsOrderReq != null) {
            activityRef.get()?.addDisposable(orderTask.postPaymentAction(paymentsOrderReq).subscribe())
        }
        dialog?.let {
            // The dialog field keeps its reference after this dismissal; the next show method
            // replaces it.
            it.dismissSafely()
        }
    }
    /**
     * Builds 最高立减, the price and 元 with only the price enlarged to 28dp and colored; for "30" the
     * spans cover indices 4 to 6. SPAN_EXCLUSIVE_EXCLUSIVE keeps the trailing 元 outside the spans.
     */
    internal fun buildMaxReduceSpan(lowestPrice: String): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            append("最高立减")
            val start = this.length
            append("$lowestPrice")
            val end = this.length
            append("元")
            setSpan(
                AbsoluteSizeSpan(CommonUtils.dpToPx(28f)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(0xFFFF5B02.toInt()),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Colors the whole passed text, then appends 后失效 after the span end so the suffix stays plain;
     * for "2天" the result is 2天后失效 with indices 0 to 2 colored.
     */
    internal fun buildExpiringSpan(lowestPrice: String): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            append(lowestPrice)
            setSpan(
                ForegroundColorSpan(0XFFFF0000.toInt()),
                0,
                lowestPrice.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append("后失效")
        }
    }

    /**
     * The strikethrough starts at index 2, so in 原价￥ plus the price it covers the ￥ sign and the
     * price but not 原价; with "99" it spans indices 2 to 5.
     */
    internal fun buildOriginalPriceSpan(originalPrice: String): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            this@apply.append("原价￥")
            this@apply.append(originalPrice)
            this@apply.setSpan(
                StrikethroughSpan(),
                2,
                (this@apply.length),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Same layout as buildMaxReduceSpan with 补贴 and 元 around the price, but the price is sized to
     * 14dp and given a different color.
     */
    internal fun buildSubsidySpan(price: String): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            append("补贴")
            val start = this.length
            append("$price")
            val end = this.length
            append("元")
            setSpan(AbsoluteSizeSpan(CommonUtils.dpToPx(14f)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(0XFFFFF900.toInt()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Appends the name after 可超值升级至 and gives only the name a color and a 22dp size; nothing
     * follows it.
     */
    internal fun buildUpgradeSpan(memberName: String): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            append("可超值升级至")
            val start = this.length
            append("$memberName")
            val end = this.length
            setSpan(
                ForegroundColorSpan(0XFFFF0000.toInt()),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(AbsoluteSizeSpan(CommonUtils.dpToPx(22f)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Maps a score level label to one fixed line of text, with some labels sharing a line; any
     * unknown label, including an empty one, gives an empty string. Its result is passed as
     * upScoreDesc to showExpiredMember.
     */
    internal fun describeLevel(level: String): String {
        return when (level) {
            "优秀" -> "分析成绩刷错题，保持绝对竞争力"
            "中等偏上", "中等" -> "发现提升空间，解决就能遥遥领先"
            "较弱", "中等偏下" -> "个性提升方案已生成，逆风翻盘等你赢"
            else -> ""
        }
    }

    /**
     * Pads only one-character numbers: 7 gives "07" and 12 stays "12"; a negative such as -5
     * already has two characters and is left as is.
     */
    internal fun formatTwoDigits(number: Long): String {
        if (number.toString().length < 2) {
            return "0$number"
        }
        return "$number"
    }

    /**
     * 解析会员到期倒计时
     */
    internal fun formatRemainTime(memberEnd: String): String {
        // Any parse or other exception is caught below and turns into an empty string.
        return try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            // Removes every Z and everything from the first dot, so a value with fractional
            // seconds and a trailing Z fits the pattern; the remaining time is then read as UTC.
            val expired = memberEnd.replace("Z", "").substringBefore(".")
            val time = simpleDateFormat.parse(expired)
            if (time != null) {
                var now = System.currentTimeMillis()
                val reTime = time.time - now
                // An end time at or before now gives an empty string.
                if (reTime <= 0) {
                    return ""
                } else {
                    // Works in whole seconds: 90061 s gives day 1, hour 1, min 1 and the first
                    // branch returns 1天1小时; 86700 s gives day 1, hour 0, min 5 and returns 1天5分钟.
                    val t = reTime / 1000
                    val day = (t / (60 * 60 * 24)).toLong()
                    val hour = (t % (60 * 60 * 24) / (60 * 60)).toLong()
                    val min = (t % (60 * 60 * 24) % (60 * 60) / 60).toLong()
                    // At most two units are shown, larger units first; with less than one minute
                    // left every unit is zero and the result is empty.
                    return when {
                        day > 0 && hour > 0 -> {
                            "${day}天${hour}小时"
                        }
                        day > 0 && min > 0 -> {
                            "${day}天${min}分钟"
                        }

                        day > 0 -> {
                            "${day}天"
                        }
                        hour > 0 && min > 0 -> {
                            "${hour}小时${min}分钟"
                        }
                        hour > 0 -> {
                            "${hour}小时"
                        }
                        min > 0 -> {
                            "${min}分钟"
                        }
                        else -> ""
                    }
                }
            }
            ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Shows nothing when there is no recommendation or it lacks memberType or stage. nonpay
     * fetches raise info and shows the unpay dialog; month shows the monthly dialog; halfYear and
     * jidu the half-yearly one; year with stage expired fetches raise info for the expired dialog,
     * and the three expiring stages show the first-login variant after a fetch or the other
     * variant without one. Any other member type or year stage shows nothing.
     */
    fun showRecommendGoodsDialog(goods: RecommendGoodsResponse) {
        goods.recommendation?.let {
            if (it.memberType == null || it.stage == null) {
                return
            }
            // Takes the first membership flagged isRecommended, else the first in the list, else
            // null; every value read from it below then falls back to an empty string or zero.
            val recommendMembership = goods.membership?.firstOrNull {
                it.isRecommended
            } ?: goods.membership?.firstOrNull()
            val no = recommendMembership?.no ?: ""
            // The BaseView cast reads activityRef again, so actionPoint is replaced on each call
            // when the activity implements BaseView.
            activityRef.get()?.let {actRef ->
                (activityRef.get() as? BaseView)?.let { view ->
                    actionPoint = ActionPointHelper(view)
                }
                when (it.memberType) {
                    "nonpay" -> {
                        // The dialog appears only after the raise-info request answers on the main
                        // thread with non-null data; the subscription is tied to the activity
                        // through addDisposable.
                        actRef.addDisposable(orderTask.getLatestRaiseInfo()
                            .compose(YxSchedulers.ioToMain()).subscribeWith(object :
                                YxSubscriber<YxHttpResult<LatestRaiseInfo>>() {
                                override fun call(rsp: YxHttpResult<LatestRaiseInfo>) {
                                    // Inside this block it still means the recommendation, so
                                    // giftDays, memberType and stage come from it, while it1 is
                                    // the raise info.
                                    rsp.data?.let { it1 ->
                                        showUnpayDialog(
                                            it1,
                                            recommendMembership?.name ?: "",
                                            price = recommendMembership?.cost ?: 0f,
                                            count = it.giftDays,
                                            serviceTo = recommendMembership?.serviceTo ?: "",
                                            duration = recommendMembership?.quantity ?: 0,
                                            cost = recommendMembership?.cost ?: 0f,
                                            originalPrice = recommendMembership?.original ?: 0f,
                                            clickToView = {
                                                actionPoint?.reportAction(
                                                    "nonpay",
                                                    "${it.memberType}_popup"
                                                )
                                                openRecharge(
                                                    no,
                                                    it.memberType ?: ""
                                                )
                                            },
                                            clickClose = {
                                                actionPoint?.reportAction(
                                                    "nonpay",
                                                    "nonpay_close"
                                                )
                                                reportRecommendAction(goods, 1)
                                            }
                                        )
                                    }
                                }
                            }))
                    }
                    "month" -> {
                        // Remaining time is shown only when stage equals expiring; for any other
                        // stage, or a null memberEnd, an empty string is passed.
                        showStlMonthlyDialog(
                            it.stage ?: "",
                            recommendMembership?.minus ?: 0f,
                            if (it.stage == "expiring") {
                                it.memberEnd?.let { memberEnd ->
                                    formatRemainTime(memberEnd)
                                } ?: ""
                            } else {
                                ""
                            },
                            clickToPay = {
                                openRecharge(no, it.memberType ?: "")
                                actionPoint?.reportAction(
                                    "short_long",
                                    "${it.memberType}_popup"
                                )
                            },
                            clickClose = {
                                reportRecommendAction(goods, 1)
                            }
                        )
                    }
                    "halfYear", "jidu" -> {
                        // The only dialog here with a give-up action: it reports recommend action
                        // 2, while closing reports 1.
                        showStlHalfYearlyDialog(
                            it.stage ?: "",
                            recommendMembership?.name ?: "",
                            recommendMembership?.serviceTo ?: "",
                            recommendMembership?.minus ?: 0f,
                            recommendMembership?.original ?: 0f,
                            recommendMembership?.cost ?: 0f,
                            clickToPay = {
                                actionPoint?.reportAction(
                                    "short_long",
                                    "${it.memberType}_popup"
                                )
                                openRecharge(no, it.memberType ?: "")
                            },
                            clickGiveUp = {
                                reportRecommendAction(goods, 2)

                            }, clickClose = {
                                reportRecommendAction(goods, 1)
                            }
                        )
                    }
                    "year" -> {
                        // Stages other than expired and the three expiring ones show nothing for a
                        // yearly member.
                        when (it.stage) {
                            "expired" -> {
                                actRef.addDisposable(orderTask.getLatestRaiseInfo()
                                    .compose(YxSchedulers.ioToMain())
                                    .subscribeWith(object :
                                        YxSubscriber<YxHttpResult<LatestRaiseInfo>>() {
                                        override fun call(rsp: YxHttpResult<LatestRaiseInfo>) {
                                            rsp.data?.let { it1 ->
                                                showExpiredMember(
                                                    it.isFirstLogin,
                                                    it1.baseRaiseScoreS,
                                                    "提升空间",
                                                    describeLevel(it1.level),
                                                    recommendMembership?.minus ?: 0f,
                                                    recommendMembership?.name ?: "",
                                                    recommendMembership?.original ?: 0f,
                                                    recommendMembership?.cost ?: 0f,
                                                    {
                                                        actionPoint?.reportAction(
                                                            "year_expired",
                                                            "${it.memberType}_popup"
                                                        )
                                                        openRecharge(
                                                            no,
                                                            it.memberType ?: ""
                                                        )
                                                    },
                                                    {
                                                        actionPoint?.reportAction(
                                                            "year_expired",
                                                            "year_close"
                                                        )
                                                        reportRecommendAction(goods, 1)
                                                    }
                                                )
                                            }
                                        }
                                    }))
                            }
                            "expiring-optimal", "expiring-secondary", "expiring-minimal" -> {
                                // First-login users get the dialog with the score gain, which
                                // needs the raise-info fetch; others get the dialog built from
                                // stage and memberEnd without any request.
                                if (it.isFirstLogin) {
                                    actRef.addDisposable(orderTask.getLatestRaiseInfo()
                                        .compose(YxSchedulers.ioToMain())
                                        .subscribeWith(object :
                                            YxSubscriber<YxHttpResult<LatestRaiseInfo>>() {
                                            override fun call(rsp: YxHttpResult<LatestRaiseInfo>) {
                                                rsp.data?.let { it1 ->
                                                    showNearEndMemberFirstLoginYes(
                                                        upScore = it1.baseRaiseScoreS,
                                                        upScoreText = "提升空间",
                                                        expireDays = it.expiringDays,
                                                        lowestPrice = recommendMembership?.minus ?: 0f,
                                                        maxDays = it.giftDays,
                                                        serviceTo = recommendMembership?.serviceTo ?: "",
                                                        originPrice = recommendMembership?.original ?: 0f,
                                                        costPrice = recommendMembership?.cost ?: 0f,
                                                        clickRenew = {
                                                            actionPoint?.reportAction(
                                                                "year_first_login_yes",
                                                                "${it.memberType}_popup"
                                                            )
                                                            openRecharge(
                                                                no,
                                                                it.memberType ?: ""
                                                            )
                                                        },
                                                        clickClose = {
                                                            actionPoint?.reportAction(
                                                                "year_first_login_yes",
                                                                "year_close"
                                                            )
                                                            reportRecommendAction(
                                                                goods,
                                                                1
                                                            )
                                                        }
                                                    )
                                                }
                                            }

                                        }))
                                } else {
                                    // Arguments are positional and follow
                                    // showNearEndMemberFirstLoginNo's parameters: stage,
                                    // expiringDays, minus, giftDays, serviceTo, name, memberEnd,
                                    // original, cost, then the renew and close callbacks.
                                    showNearEndMemberFirstLoginNo(
                                        it.stage ?: "",
                                        it.expiringDays,
                                        recommendMembership?.minus ?: 0f,
                                        it.giftDays,
                                        recommendMembership?.serviceTo ?: "",
                                        recommendMembership?.name ?: "",
                                        it.memberEnd ?: "",
                                        recommendMembership?.original ?: 0f,
                                        recommendMembership?.cost ?: 0f,
                                        {
                                            actionPoint?.reportAction(
                                                "year_expiring",
                                                "${it.memberType}_popup"
                                            )
                                            openRecharge(no, it.memberType ?: "")
                                        },
                                        {
                                            actionPoint?.reportAction("year_expiring", "year_close")
                                            reportRecommendAction(goods, 1)
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 考试发布
     */
    @SuppressLint("SetTextI18n")
    fun showExamReleaseDialog(
        raiseInfo: LatestRaiseInfo,
        clickToView: () -> Unit = {},
        clickClose: () -> Unit = {}
    ) {
        // 最近一次考试已查看且没有未查看的考试时不弹出
        if (raiseInfo.lastExamViewed == 1 && raiseInfo.m3NotViewed == 0) {
            return
        }

        // Unlike showRecommendGoodsDialog, this keeps an existing actionPoint and only creates one
        // when none is set.
        if (actionPoint == null) {
            (activityRef.get() as? BaseView)?.let { view ->
                actionPoint = ActionPointHelper(view)
            }
        }

        activityRef.get()?.let { activity ->
            dialog?.dismiss()
            // The binder gets clickClose before clickToView, the reverse of this method's
            // parameter order.
            dialog = afdDialog(
                activity,
                V2WaitPayOrderExamReleaseDialog(
                    activity,
                    this,
                    raiseInfo,
                    clickClose,
                    clickToView
                )
            )
                .apply {
                    show()
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the window sizes to its
                    // content in both directions.
                    window?.setLayout(-2, -2)
                }
        }
    }

    /**
     * 到期会员
     */
    @SuppressLint("SetTextI18n")
    fun showExpiredMember(
        isFirstLogin: Boolean = false,
        upScore: String = "", //可达分数
        upScoreText: String = "", //可达成绩
        upScoreDesc: String = "", //成绩描述
        lowestPrice: Float = 0f, //最高立减金额
        goodsName: String = "", //到期会员名称
        originPrice: Float = 0f,
        costPrice: Float = 0f,
        clickRenew: () -> Unit = {},
        clickClose: () -> Unit = {}
    ) {
        // Does nothing without a live activity, dismisses the held dialog, then builds and shows a
        // new one; unlike the near-end dialogs it keeps the dialog's default window size.
        activityRef.get()?.let { activity ->
            dialog?.dismiss()
            dialog = afdDialog(
                activity,
                ExpiredMemberDialogBinder(
                    activity,
                    this,
                    isFirstLogin,
                    upScore, //可达分数
                    upScoreText, //可达成绩
                    upScoreDesc, //成绩描述
                    lowestPrice, //最高立减金额
                    goodsName, //到期会员名称
                    originPrice,
                    costPrice,
                    clickClose,
                    clickRenew
                )
            )
                .apply {
                    show()
                }
        }
    }

    /**
     * 即将到期会员-首次登录
     */
    @SuppressLint("SetTextI18n")
    fun showNearEndMemberFirstLoginYes(
        phase: Int = 0,
        upScore: String = "",
        upScoreText: String = "",
        expireDays: Int = 0, // 剩余天数
        lowestPrice: Float = 0f,
        maxDays: Int = 0,
        serviceTo: String? = "",
        originPrice: Float = 0f,
        costPrice: Float = 0f,
        clickRenew: () -> Unit = {},
        clickClose: () -> Unit = {}
    ) {

        activityRef.get()?.let { activity ->
            dialog?.dismiss()

            // serviceTo may be null here and becomes an empty string; the binder takes its
            // arguments in a different order from this method, with clickClose before clickRenew.
            dialog = afdDialog(
                activity,
                NearEndYesDialogInit(
                    activity,
                    this,
                    phase,
                    serviceTo ?: "",
                    lowestPrice,
                    upScore,
                    upScoreText,
                    expireDays, // 剩余天数
                    maxDays,
                    originPrice,
                    costPrice,
                    clickClose,
                    clickRenew
                )
            )
                .apply {
                    show()
                    window?.setLayout(-2, -2)
                }
        }
    }

    /**
     * 即将到期会员-非首次登录
     */
    @SuppressLint("SetTextI18n")
    fun showNearEndMemberFirstLoginNo(
        stage: String = "", // expiring-optimal / expiring-secondary / expiring-minimal
        expireDays: Int = 0, // 剩余天数
        lowestPrice: Float = 0f,
        maxDays: Int = 0,
        serviceTo: String = "",
        goodsName: String = "",
        memberEnd: String = "",
        originalPrice: Float = 0f,
        costPrice: Float = 0f,
        clickRenew: () -> Unit = {},
        clickClose: () -> Unit = {}
    ) {

        activityRef.get()?.let { activity ->
            dialog?.dismiss()

            // The binder takes memberEnd and goodsName ahead of serviceTo and lowestPrice near the
            // end, so both signatures must be changed together.
            dialog = afdDialog(
                activity,
                NearEndMemberDialogBinder(
                    activity,
                    this,
                    stage, // expiring-optimal / expiring-secondary / expiring-minimal
                    expireDays, // 剩余天数
                    memberEnd,
                    goodsName,
                    serviceTo,
                    maxDays,
                    originalPrice,
                    costPrice,
                    lowestPrice,
                    clickClose,
                    clickRenew
                )
            )
                .apply {
                    show()
                    window?.setLayout(-2, -2)
                }
        }
    }

    fun showStlMonthlyDialog(
        state: String = "active",
        lowestPrice: Float = 0f,
        expiringDays: String = "",
        clickToPay: () -> Unit = {},
        clickClose: () -> Unit = {}
    ) {
        activityRef.get()?.let { activity ->
            dialog?.dismiss()
            // The binder receives lowestPrice before state, unlike this method's parameter order,
            // and close before pay.
            dialog = afdDialog(
                activity,
                StlMonthlyDialogLambda(
                    activity,
                    this,
                    lowestPrice,
                    state,
                    expiringDays,
                    clickClose,
                    clickToPay
                )
            ).apply { show() }
        }
    }

    fun showStlHalfYearlyDialog(
        state: String = "expired",
        vipType: String = "",
        expireDate: String = "",
        lowestPrice: Float = 0f,
        originPrice: Float = 0f,
        costPrice: Float = 0f,
        clickToPay: () -> Unit = {},
        clickGiveUp: () -> Unit = {},
        clickClose: () -> Unit = {}
    ) {
        activityRef.get()?.let { activity ->
            dialog?.dismiss()
            // Callbacks reach the binder as close, give-up, pay, the reverse of this method's
            // order.
            dialog = afdDialog(
                activity,
                StlHalfYearlyDialogLambda(
                    activity,
                    this,
                    vipType,
                    expireDate,
                    lowestPrice,
                    originPrice,
                    state,
                    costPrice,
                    clickClose,
                    clickGiveUp,
                    clickToPay
                )
            ).apply { show() }
        }
    }

    /**
     * bottomText defaults to empty, and the nonpay branch of showRecommendGoodsDialog does not set
     * it.
     */
    @SuppressLint("SetTextI18n")
    fun showUnpayDialog(
        raiseInfo: LatestRaiseInfo,
        goodsName: String = "",
        price: Float = 0f,
        count: Int = 0,
        serviceTo: String = "",
        duration: Int = 0,
        originalPrice: Float = 0f,
        cost: Float = 0f,
        bottomText:String ="",
        clickToView: () -> Unit = {},
        clickClose: () -> Unit = {}
    ) {
        activityRef.get()?.let { activity ->
            dialog?.dismiss()
            // cost is passed before originalPrice here, the reverse of this method's parameter
            // list.
            dialog = afdDialog(
                activity,
                ShowUnpayDialogLambda(
                    activity,
                    this,
                    raiseInfo,
                    goodsName,
                    clickClose,
                    price,
                    count,
                    serviceTo,
                    duration,
                    cost,
                    originalPrice,
                    bottomText,
                    clickToView
                )
            )
                .apply {
                    show()
                    // The window is fixed at 343dp wide, converted to pixels for this activity,
                    // and wraps its content in height.
                    window?.setLayout(dpToPx(activity, 343f), -2)
                }
        }
    }

    /**
     * Applies margins only when the view's layout params are MarginLayoutParams; a null view or
     * other params leave it unchanged. Reassigning layoutParams makes the view request a new
     * layout so the margins take effect.
     */
    internal fun setViewMargins(
        view: View?,
        left: Int = 0,
        top: Int = 0,
        right: Int = 0,
        bottom: Int = 0
    ) {
        val params = view?.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            params.setMargins(left, top, right, bottom)
            view.layoutParams = params
        }
    }

    /**
     * Opens the recharge screen with a member web page URL as the url extra. The route is resolved
     * through LogisticsCenter.completion so its destination class can be used in an explicit
     * Intent started from the activity.
     */
    internal fun openRecharge(
        goodNo: String,
        memberType: String,
        aid: String? = null,
        cid: String? = null
    ) {
        activityRef.get()?.let { ctx ->
            ARouter.getInstance()
                .build("/user/activity/RechargeActivity")
                .also {
                    LogisticsCenter.completion(it)
                }.destination
                .let {
                    Intent(ctx, it)
                }
                .apply {
                    // Example: memberType year, goodNo G1, aid and cid null gives the base page
                    // plus ?activityType=shortToLong&goodNo=G1; for month the goodNo part is left
                    // out.
                    val url = buildString {
                        append(
                            Constants.buildMobileWebUrl("uni_modules/hfs-fe-uni-module/memberPages/member/member") + "?activityType=shortToLong"
                        )
                        if (memberType != "month") {
                            append("&goodNo=$goodNo")
                        }
                        if (aid != null) {
                            append("&aid=$aid")
                        }
                        if (cid != null) {
                            append("&cid=$cid")
                        }
                    }
                    putExtra("url", url)
                }
                .let {
                    ctx.startActivity(it)
                }
        }
    }
     /**
      * Posts the recommendation's product, memberType and stage with an action code; the callers
      * here pass 1 on close and 2 on give-up. Nothing is sent without a recommendation or a live
      * activity.
      */
     internal fun reportRecommendAction(
         goods: RecommendGoodsResponse,
         action: Int) {
        goods.recommendation?.let {
            activityRef.get()?.addDisposable(
                orderTask.postRecommendAction(
                    RecommendActionReq(
                        product = it.product,
                        memberType = it.memberType,
                        stage = it.stage,
                        action = action
                    )
                ).subscribe()
            )
        }
    }

    /**
     * Fetches the unpaid order tip and picks a dialog for it. The held dialog is dismissed as soon
     * as data arrives, even when the order id is empty and nothing new is shown.
     */
    fun payDegradeTip(
        clickToPay: (id: String, sid: String) -> Unit = { _, _ -> }
    ) {
        activityRef.get()?.let { activity ->
            activity.addDisposable(
                orderTask.getPayDegradeTip()
                    .subscribeWith(object : YxSubscriber<YxHttpResult<OriginOrder>>() {
                        override fun call(t: YxHttpResult<OriginOrder>) {
                            t.data?.let { originOrder ->
                                dialog?.dismiss()
                                if (originOrder.id.isEmpty()) {
                                    return
                                }
                                // && binds tighter than ||: the wait dialog shows for a new order,
                                // or for degradeType 0 with isDegrade false. With degradeType 1
                                // and isNew false the subsidy dialog is chosen, and isSyNotice can
                                // suppress it.
                                if (originOrder.degradeType == 0 && !originOrder.isDegrade || originOrder.isNew) {
                                    showWaiteDialog(originOrder, clickToPay)
                                } else {
                                    if (!isSyNotice) {
                                        showSubsidyDialog(originOrder, clickToPay)
                                    }
                                }
                            }
                        }
                    })
            )
        }
    }

    //等待付款弹窗
    fun showWaiteDialog(
        originOrder: OriginOrder,
        clickToPay: (id: String, sid: String) -> Unit = { _, _ -> }
    ) {
        // Replaces the held dialog without dismissing it first; payDegradeTip dismisses before
        // calling here.
        activityRef.get()?.let { activity ->
            dialog = afdDialog(
                activity, ShowWaiteDialogLambda(
                    activity,
                    this,
                    originOrder,
                    clickToPay
                )
            )
            dialog?.show()
        }
    }

    //补贴弹窗
    fun showSubsidyDialog(
        originOrder: OriginOrder,
        clickToPay: (id: String, sid: String) -> Unit = { _, _ -> }
    ) {
        // Like showWaiteDialog, this relies on the caller to dismiss any earlier dialog.
        activityRef.get()?.let { activity ->
            dialog = afdDialog(
                activity, SubsidyDialogInit(activity,
                    this,
                    originOrder,
                    clickToPay)).apply { show() }
        }
    }

}

/**
 * Public entry point for the private buildExpiryText.
 */
fun createExpiryText(
    expireDays: String,
    expireType: String
): SpannableStringBuilder {
    return buildExpiryText(expireDays, expireType)
}

/**
 * Picks the sentence by stage; in each, the day count and 天 are enlarged to 24dp and colored. An
 * unknown expireType returns an empty builder.
 */
private fun buildExpiryText(
    expireDays: String,
    expireType: String
) = SpannableStringBuilder().apply {
    when (expireType) {
        "expiring-minimal" -> {
            append("会员权益仅剩")
            val startIndex = length
            append(expireDays)
            append("天")
            val endIndex = length
            setSpan(AbsoluteSizeSpan(CommonUtils.dpToPx(24f)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                ForegroundColorSpan(0xffff0000.toInt()),
                startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        "expiring-optimal" -> {
            append("距会员到期还有")
            val startIndex = length
            append(expireDays)
            append("天")
            val endIndex = length
            setSpan(AbsoluteSizeSpan(CommonUtils.dpToPx(24f)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                ForegroundColorSpan(0xffff0000.toInt()),
                startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        "expiring-secondary" -> {
            append("会员还剩")
            val startIndex = length
            append(expireDays)
            append("天")
            val endIndex = length
            // Appended after endIndex is taken, so for "3" the text is 会员还剩3天到期 and only 3天 is
            // styled.
            append("到期")
            setSpan(AbsoluteSizeSpan(CommonUtils.dpToPx(24f)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                ForegroundColorSpan(0xffff0000.toInt()),
                startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
