/*
 * Runs a chain of server checks that decides which member-purchase popup, if any, to show on the
 * current screen, and tells a CheckReply when it has nothing to show or when one of its own
 * dialogs closes. check starts with the pending-order lookup. An error or empty answer moves on to
 * the recommended-goods lookup, and that in turn moves on to the payment-popup lookup, whose
 * unknown types or failures end in reply.fallback(). Depending on the answers, it opens a
 * pending-order, subsidy, recommended-goods, exam-release, renew or coupon-countdown dialog. The
 * activity is held weakly, and the aid and cid fields carry the popup's ids into later click
 * tracking and recharge links.
 */
package com.allalix.hfs

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.check.CheckItem
import com.allalix.hfs.check.CheckReply
import com.allalix.hfs.feed.HomeConfigsTask
import com.allalix.hfs.h5.WebViewActivity
import com.allalix.hfs.membercenter.enums.Good
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.utils.CommonUtils
import com.allalix.utils.extensions.onClick
import com.allalix.yxdnaui.NewDialog
import com.allalix.yxdnaui.customDialog
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.action.ActionKeyReq
import com.allalix.yxrequest.lives.LiveService
import com.allalix.yxrequest.lives.entity.Coupon
import com.allalix.yxrequest.lives.entity.LatestRaiseInfo
import com.allalix.yxrequest.lives.entity.OriginOrder
import com.allalix.yxrequest.lives.entity.PaymentPopupV2
import com.allalix.yxrequest.lives.entity.RecommendGoodsResponse
import com.allalix.yxrequest.lives.entity.Renew
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * cancel dismisses only the dialog held in the dialog field, which is the renew or coupon dialog
 * built here most recently; dialogs opened through V2WaitPayOrder are not stored in it.
 */
class CheckMemberItem(activity: BaseActivity) : CheckItem {
    /**
     * Held weakly so a pending network callback does not keep the activity alive; each use goes
     * through get() and skips its work when the activity is gone.
     */
    private var activityRef = WeakReference(activity)
    /**
     * Interval timer of the current coupon countdown, disposed in the coupon dialog's dismiss
     * listener.
     */
    private var countdownDisposable: Disposable? = null
    private var dialog: NewDialog? = null
    private var mode = 0
    /**
     * Tracking ids sent with clicks and appended to recharge links. cid falls back to "sy_tc" when
     * the popup omits it, while the pending-order path sets only aid, so cid keeps its initial
     * value or whatever an earlier popup left.
     */
    private var aid = ""
    private var cid = ""
    /**
     * Bound to the main looper so onTimeout, which touches views, runs on the main thread even
     * though the countdown ticks arrive from an Rx timer off the main thread. Every message,
     * whatever its what value, runs the current onTimeout.
     */
    private var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            onTimeout?.invoke()
        }
    }
    /**
     * Replaced by each coupon dialog; the handler calls whichever lambda is set when a message is
     * handled, and does nothing while it is null.
     */
    private var onTimeout: (() -> Unit)? = null
    /**
     * Reply saved for the raise path, because queryLatestRaiseInfo takes no argument and reads
     * this field for its fallback calls.
     */
    private var raiseReply: CheckReply? = null

    /**
     * Only closes the held dialog; its dismiss listener then calls fallback on the reply given to
     * that dialog.
     */
    override fun cancel() {
        dismissDialog()
    }

    override fun check(reply: CheckReply) {
        checkWaitPayOrder(reply)
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * First step of the chain. A successful answer with a non-empty order id shows a pending-order
     * dialog and stops the chain there; anything else, including a network error, goes on to
     * checkRecommendGoods.
     */
    private fun checkWaitPayOrder(reply: CheckReply) {
        activityRef.get()?.let { activity ->
            activity.addDisposable(
                    ServiceCreator.createService(LiveService::class.java).fetchDegradeTip()
                            .compose(YxSchedulers.applySchedulers())
                            .subscribeWith(object : YxSubscriber<YxHttpResult<OriginOrder>>() {
                                override fun onError(e: Throwable) {
                                    super.onError(e)
                                    checkRecommendGoods(reply)
                                }

                                override fun call(result: YxHttpResult<OriginOrder>) {
                                    if (result.code == 0 && result.data != null && result.data!!.id.isNotEmpty()) {
                                        val v2OrderConfiramtion = V2WaitPayOrder(activity)
                                        result.data?.let {
                                            // Reads as (degradeType == 0 && !isDegrade) || isNew,
                                            // since && binds tighter. With degradeType 1,
                                            // isDegrade true and isNew true, this branch still
                                            // runs; with isNew false, the same order takes the
                                            // subsidy branch.
                                            if (it.degradeType == 0 && !it.isDegrade || it.isNew) {
                                                // Both dialogs hand back the order id and an aid;
                                                // the aid is stored before openRecharge so the link
                                                // carries it.
                                                v2OrderConfiramtion.showWaiteDialog(it) { id, aid ->
                                                    this@CheckMemberItem.aid = aid
                                                    openRecharge(id)
                                                }
                                            } else {
                                                v2OrderConfiramtion.showSubsidyDialog(it) { id, aid ->
                                                    this@CheckMemberItem.aid = aid
                                                    openRecharge(id)
                                                }
                                            }

                                        }
                                    } else {
                                        checkRecommendGoods(reply)
                                    }
                                }
                            })
            )
        }
    }

    /**
     * Second step. show wins over showRaise when both are true, and null or false flags both fail
     * the == true checks. checkPaymentPopup runs only when neither flag is set, the code is
     * non-zero, data is missing or the call fails.
     */
    private fun checkRecommendGoods(reply: CheckReply) {
        activityRef.get()?.let { activity ->
            activity.addDisposable(
                    ServiceCreator.createService(LiveService::class.java).fetchRecommendGoods()
                            .compose(YxSchedulers.applySchedulers())
                            .subscribeWith(object : YxSubscriber<YxHttpResult<RecommendGoodsResponse>>() {
                                override fun onError(e: Throwable) {
                                    super.onError(e)
                                    checkPaymentPopup(reply)
                                }

                                override fun call(result: YxHttpResult<RecommendGoodsResponse>) {
                                    if (result.code == 0 && result.data != null) {
                                        if (result.data!!.show == true) {
                                            val v2WaitPayOrder = V2WaitPayOrder(activity)
                                            v2WaitPayOrder.showRecommendGoodsDialog(result.data!!)
                                        } else if (result.data!!.showRaise == true) {
                                            // Must be stored before queryLatestRaiseInfo, whose
                                            // error and empty-result branches call fallback on
                                            // this field.
                                            raiseReply = reply
                                            queryLatestRaiseInfo()
                                        } else {
                                            checkPaymentPopup(reply)
                                        }
                                    } else {
                                        checkPaymentPopup(reply)
                                    }
                                }
                            }))
        }
    }

    /**
     * Last step, asking for the popup with key "sy_tc". Type 2 opens the coupon countdown and type
     * 3 the renew dialog. Any other type, a non-zero code, missing data or an error calls
     * reply.fallback().
     */
    private fun checkPaymentPopup(reply: CheckReply) {
        activityRef.get()?.let { activity ->
            activity.addDisposable(
                    ServiceCreator.createService(LiveService::class.java).fetchPopupV2("sy_tc")
                            .compose(YxSchedulers.applySchedulers())
                            .subscribeWith(object : YxSubscriber<YxHttpResult<PaymentPopupV2>>() {
                                override fun onError(e: Throwable) {
                                    super.onError(e)
                                    reply.fallback()
                                }

                                override fun call(pop: YxHttpResult<PaymentPopupV2>) {
                                    if (pop.code == 0 && pop.data != null) {
                                        pop.data?.let {
                                            // Stored before either dialog is built, since their
                                            // click handlers and the recharge extras read aid and
                                            // cid from the fields.
                                            this@CheckMemberItem.aid = it.aid ?: ""
                                            this@CheckMemberItem.cid = it.cid ?: "sy_tc"
                                            when (it.type) {
                                                2 -> {
                                                    val coupon = it.coupon
                                                    mode = Good.MEMBERSHIP.value
                                                    showGetCouponDialog(
                                                            coupon,
                                                            reply,
                                                            if (coupon.receiveNow == 1) 1 else 2
                                                    )
                                                }
                                                3 -> {
                                                    val renew = it.renew
                                                    mode = Good.MEMBERSHIP.value
                                                    showRenewDialog(renew, reply)
                                                }
                                                else -> {
                                                    reply.fallback()
                                                }
                                            }
                                        }
                                    } else {
                                        reply.fallback()
                                    }
                                }
                            }))
        }
    }

    /**
     * Pads only by string length: 5 gives "05" and 12 stays "12". Larger values are left as they
     * are, so a countdown of 120 days shows "120".
     */
    private fun formatTime(l: Long): String {
        return if (l.toString().length < 2) {
            "0$l"
        } else l.toString()
    }

    /**
     * Resolves the route's target class through LogisticsCenter.completion instead of calling
     * navigation(), so a plain Intent can be built and given the url extra. Example: id "42", aid
     * "a" and cid "sy_tc" end the link with unpayId=42&aid=a&cid=sy_tc.
     */
    private fun openRecharge(id: String) {
        activityRef.get()?.let {
            val meta = ARouter.getInstance().build("/user/activity/RechargeActivity")
                    .also {
                        LogisticsCenter.completion(it)
                    }.destination
            val intent = Intent(it, meta)
            intent.putExtra(
                    "url", Constants.buildMobileWebUrl("uni_modules/hfs-fe-uni-module/memberPages/member/member?unpayId=")
                    + id + "&aid=$aid" + "&cid=$cid"
            )
            it.startActivity(intent)
        }
    }

    /**
     * Opens the exam page in WebViewActivity; it is the first action passed to the exam-release
     * dialog.
     */
    private fun openExamPage() {
        activityRef.get()?.let {
            val intent = Intent(it, WebViewActivity::class.java)
            intent.putExtra("url", Constants.buildMobileWebUrl("uni_modules/hfs-fe-uni-module/examPages/index/index") + "?cid=sytc")
            it.startActivity(intent)
        }
    }

    /**
     * Raise path, reached from checkRecommendGoods when showRaise is true. It shows the
     * exam-release dialog with the returned info, and its second action returns without doing
     * anything. Only an error, a non-zero code or missing data reaches raiseReply.fallback().
     */
    private fun queryLatestRaiseInfo() {
        activityRef.get()?.let {
            it.addDisposable(PaymentsOrderTask().getLatestRaiseInfo()
                    .compose(YxSchedulers.applySchedulers())
                    .subscribeWith(object : YxSubscriber<YxHttpResult<LatestRaiseInfo>>() {
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            raiseReply?.fallback()
                        }

                        override fun call(result: YxHttpResult<LatestRaiseInfo>) {
                            if (result.code == 0 && result.data != null) {
                                result.data?.let { it1 ->
                                    val v2OrderConfiramtion = V2WaitPayOrder(it)
                                    v2OrderConfiramtion.showExamReleaseDialog(it1,{
                                        openExamPage()
                                    },{
                                        return@showExamReleaseDialog
                                    })

                                }
                            } else {
                                raiseReply?.fallback()
                            }
                        }

                    }))
        }

    }

    /**
     * Renew-or-buy dialog chosen by renew.remainDay: exactly 0 selects the buy-member images and
     * event id sy_viptc_ljkt_pay, and any other value selects the renew images and
     * sy_viptc_qxf_pay. The close button, the renew click and cancel all end in the dismiss
     * listener and so in reply.fallback().
     */
    fun showRenewDialog(renew: Renew, reply: CheckReply) {
        val activity = activityRef.get() ?: return
        dialog = customDialog(activity) {
            this.dialog.setCanceledOnTouchOutside(false)
            val contentView =
                    LayoutInflater.from(activity)
                            .inflate(R.layout.dialog_custom_member_remain, null, false)
            val tvRemainTitle = contentView.findViewById<TextView>(R.id.tvRemainTitle)
            val ivEquityIntroduce = contentView.findViewById<ImageView>(R.id.ivEquityIntroduce)
            val tvEquity = contentView.findViewById<TextView>(R.id.tvEquity)
            val tvMemberName = contentView.findViewById<TextView>(R.id.tvMemberName)
            val ivRenew = contentView.findViewById<ImageView>(R.id.ivBtnRenew)
            contentView.findViewById<View>(R.id.ivBtnRenew).onClick {
                this.dialog.dismiss()
            }
            tvRemainTitle.text = renew.title
            tvEquity.text = renew.subTitle
            tvMemberName.text = renew.good
            ivEquityIntroduce.setImageDrawable(
                    ContextCompat.getDrawable(
                            activity,
                            if (renew.remainDay == 0.toFloat()) R.drawable.icon_equity_introduce
                            else R.drawable.icon_equity_introduce_1
                    )
            )

            ivRenew.setImageDrawable(
                    ContextCompat.getDrawable(
                            activity,
                            if (renew.remainDay == 0.toFloat()) R.drawable.icon_bug_member_btn
                            else R.drawable.icon_renew_btn
                    )
            )
            // Records the click, marks the reply as recharged and opens the recharge screen before
            // dismissing. This order makes markRecharged(true) happen before the fallback that the
            // dismiss listener sends.
            ivRenew.onClick {
                sendActionKey(ActionKeyReq("click", aid, "", cid))
                reply.markRecharged(true)
                ARouter.getInstance().build("/user/activity/RechargeActivity")
                        .withString(
                                "extra_event_id",
                                if (renew.remainDay == 0f) "sy_viptc_ljkt_pay" else "sy_viptc_qxf_pay"
                        )
                        .withString("extra_action_key_id", "aid=$aid&cid=$cid")
                        .navigation()
                this.dialog.dismiss()
            }

            contentView.findViewById<View>(R.id.ivClose).onClick {
                this.dialog.dismiss()
            }
            setContentView(contentView)
            // Calls fallback on the reply each time the dialog is dismissed, whichever button
            // closed it.
            setOnDismissListener {
                reply.fallback()
            }
            this.dialog.setOnShowListener {

            }
            // Makes the background of the container's parent transparent; if that parent is not a
            // ViewGroup, the safe cast skips the step.
            val container = findViewById<FrameLayout>(R.id.container)
            (container.parent as? ViewGroup)?.background =
                    ColorDrawable(ContextCompat.getColor(activity, R.color.transparent))
        }
        dialog?.show()
    }

    /**
     * Coupon dialog with a live countdown. A remainSec of 0 or less shows nothing and calls
     * fallback at once. Otherwise the interval timer emits remainSec + 1 ticks one second apart,
     * the first immediately. Each tick steps the count down through the handler, so the last tick
     * reaches -1 and dismisses the dialog.
     */
    fun showGetCouponDialog(coupon: Coupon, reply: CheckReply?, type: Int) {
        var remainSec = coupon.remainSec
        if (remainSec <= 0) {
            reply?.fallback()
            return
        }
        val couponType = coupon.type
        // One tick more than the seconds left: with remainSec 3, the ticks show 2, 1 and 0, and
        // the fourth reaches -1 and closes the dialog.
        val rangTotalTime = remainSec + 1

        activityRef.get()?.let { activity ->
            dialog = customDialog(activity) {
                this.dialog.setCanceledOnTouchOutside(false)

                val contentView =
                        LayoutInflater.from(activity)
                                .inflate(R.layout.dialog_get_coupon, null, false)
                val tvDay = contentView.findViewById<TextView>(R.id.tvDay)
                val tvDayUnit = contentView.findViewById<TextView>(R.id.tvDayUnit)
                val tvHour = contentView.findViewById<TextView>(R.id.tvHour)
                val tvMin = contentView.findViewById<TextView>(R.id.tvMin)
                val tvSecond = contentView.findViewById<TextView>(R.id.tvSecond)
                contentView.findViewById<ImageView>(R.id.descIconIv).setImageResource(
                        if (type == 1) R.drawable.icon_dialog_title_coupon_get else R.drawable.icon_dialog_title_coupon_overdue)
                val discountNumTV = contentView.findViewById<TextView>(R.id.discountNumTv)
                val couponNameTV = contentView.findViewById<TextView>(R.id.couponNameTv)
                val discountDailyTV = contentView.findViewById<TextView>(R.id.discountDailyTv)
                discountNumTV.text = CommonUtils.formatNumber(coupon.discountValue.toDouble())
                couponNameTV.text = coupon.name
                discountDailyTV.text = coupon.promotionText

                contentView.findViewById<View>(R.id.ivClose).onClick {
                    this.dialog.dismiss()
                }

                // The day fields are shown only when at least one full day (86400 s) remains; the
                // countdown hides them once less than a day is left and never shows them again.
                if (remainSec / 86400 > 0) {
                    tvDay.visibility = View.VISIBLE
                    tvDayUnit.visibility = View.VISIBLE
                } else {
                    tvDay.visibility = View.GONE
                    tvDayUnit.visibility = View.GONE
                }
                // Called once per second from the handler to refresh the countdown
                onTimeout = {
                    val remainSecTemp = --remainSec
                    if (remainSecTemp >= 0) {
                        if (remainSecTemp / 86400 > 0) {
                            tvDay.text = formatTime(remainSecTemp / 86400)
                        } else {
                            tvDay.visibility = View.GONE
                            tvDayUnit.visibility = View.GONE
                        }
                        // Example for 90061 s left: the first tick gives 90060, which shows 01
                        // day, 01 hour, 01 minute and 00 seconds.
                        tvHour.text = formatTime(remainSecTemp % 86400 / 3600)
                        tvMin.text = formatTime(remainSecTemp % 86400 % 3600 / 60)
                        tvSecond.text = formatTime(remainSecTemp % 86400 % 3600 % 60)
                    } else {
                        // Reaching -1 closes the dialog, which also runs the dismiss listener and
                        // its fallback.
                        this.dialog.dismiss()
                    }
                }
                val useCouponBtn = contentView.findViewById<View>(R.id.useCouponBtn)
                // Same order as the renew button: track, mark recharged, navigate, then dismiss,
                // so the mark comes before the fallback.
                useCouponBtn.onClick {
                    sendActionKey(ActionKeyReq("click", aid, "", cid))
                    reply?.markRecharged(true)
                    ARouter.getInstance().build("/user/activity/RechargeActivity")
                            .withString(
                                    "extra_action_key_id", "aid=$aid&cid=$cid"
                            )
                            .navigation()
                    this.dialog.dismiss()
                }
                // Stops the timer first so no new ticks are posted, then calls fallback, then
                // drops messages already queued so a late one cannot run onTimeout against the
                // closed dialog's views.
                setOnDismissListener {
                    countdownDisposable?.let { disposable ->
                        if (!disposable.isDisposed) {
                            disposable.dispose()
                        }
                    }
                    reply?.fallback()
                    cancelPendingCallbacks()
                }
                // The timer starts while the dialog is still being built; its ticks reach the
                // views only through handler messages handled on the main thread.
                countdownDisposable =
                        Flowable.intervalRange(0, rangTotalTime, 0, 1, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .subscribeWith(object : YxSubscriber<Long>() {
                                    override fun call(t: Long?) {
                                        handler?.sendEmptyMessage(0)
                                    }
                                })
                // Also handed to the activity's addDisposable, in addition to the dispose call in
                // the dismiss listener.
                activityRef.get()?.addDisposable(countdownDisposable)
                setContentView(contentView)
                val container = findViewById<FrameLayout>(R.id.container)
                (container.parent as? ViewGroup)?.background =
                        ColorDrawable(ContextCompat.getColor(activity, R.color.transparent))

                this.dialog.setOnShowListener {
                }
            }
            dialog?.show()
        }
    }

    /**
     * Removes every pending message and callback on the shared handler, not only those from the
     * current dialog.
     */
    private fun cancelPendingCallbacks() {
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Tracking call whose result and error are both ignored; the subscription is handed to the
     * activity's addDisposable.
     */
    private fun sendActionKey(actionKeys: ActionKeyReq) {
        activityRef.get()?.let { activity ->
            activity.addDisposable(
                    HomeConfigsTask()
                            .submit(
                                    actionKeys
                            )
                            .subscribeOn(Schedulers.io())
                            .subscribe({}, {})
            )
        }
    }
}
