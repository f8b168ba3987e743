/*
 * Fills a CustomDialogView with the subsidy payment layout. Icons, title, prices and labels come
 * from the OriginOrder, and texts and visibility switch on whether degradeType is 1. The close,
 * cancel and continue controls get SubsidyCloseClick, SubsidyCancelClick and SubsidyContinueClick,
 * which call back through owner and clickToPay. When degradeType is 1 and remainTime is positive,
 * a one-second Flowable drives SubsidyCountdownSubscriber. Its Disposable is stored on owner, and
 * dismissing the dialog disposes it.
 */
package com.allalix.hfs

import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.allalix.hfs.base.BaseActivity
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.utils.CommonUtils
import com.allalix.utils.extensions.onClick
import com.allalix.yxdnaui.CustomDialogView
import com.allalix.yxrequest.lives.entity.OriginOrder
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

/**
 * owner and clickToPay are public so the click handlers and the countdown subscriber can reach
 * them through this instance.
 */
class SubsidyDialogInit(
    private val baseView: BaseActivity,
    val owner: V2WaitPayOrder,
    private val originOrder: OriginOrder,
    val clickToPay: (String, String) -> Unit
) : (CustomDialogView) -> Unit {
    override fun invoke(dialogView: CustomDialogView) {
        with(dialogView.dialog) {
            // A touch outside the dialog does not dismiss it.
            setCanceledOnTouchOutside(false)
        }
        val customView = LayoutInflater.from(baseView)
            .inflate(R.layout.dialog_subsidy_payment_order, null, false)
        // The content must be set before the findViewById calls below, since they look up views
        // inside this layout.
        dialogView.setContentView(customView)
        with(dialogView) {
            with(originOrder) {
                owner.from = aid
                // When degradeType is 1, the icons are requested with an empty card type;
                // otherwise the order's cardType selects them.
                val icons = owner.icons(if (degradeType == 1) "" else cardType)
                // An empty list keeps the layout's own images. A non-empty list is read at indices
                // 0 to 3, so it must hold at least four entries.
                if (icons.isNotEmpty()) {
                    findViewById<ImageView>(R.id.descIconIv)
                        .setImageResource(icons[0])
                    findViewById<ImageView>(R.id.headIconIv)
                        .setImageResource(icons[1])
                    findViewById<View>(R.id.ivBg)
                        .setBackgroundResource(icons[2])
                    findViewById<View>(R.id.leftContent)
                        .setBackgroundResource(icons[3])
                }
                val tvTitle = findViewById<TextView>(R.id.tvHeaderTip1)
                tvTitle.text = name
                val ivClose = findViewById<View>(R.id.ivClose)
                // Each handler gets this order and this instance, and reaches owner and clickToPay
                // through the instance.
                ivClose.onClick(
                    SubsidyCloseClick(this, this@SubsidyDialogInit, dialogView)
                )
                findViewById<TextView>(R.id.tvMSubsidyPrice).let {
                    // minus is converted to Double and formatted as a price between the fixed
                    // prefix and suffix.
                    it.text = "立减${CommonUtils.formatPrice(minus.toDouble())}元"
                }
                findViewById<TextView>(R.id.tvOriginPrice).let {
                    it.text = CommonUtils.formatPrice(original.toDouble())
                }
                findViewById<TextView>(R.id.tvSubsidyPrice).let {
                    it.text = CommonUtils.formatPrice(cost.toDouble())
                }
                findViewById<Button>(R.id.cancelPayBtn).let {
                    it.onClick(
                        SubsidyCancelClick(this, this@SubsidyDialogInit, dialogView)
                    )
                    // The button label depends on whether degradeType is 1.
                    it.text = if (degradeType == 1) "放弃补贴" else "忍痛放弃"
                }
                findViewById<View>(R.id.continuePayBtn).let {
                    it.onClick(
                        SubsidyContinueClick(this, this@SubsidyDialogInit, dialogView)
                    )
                }
                findViewById<TextView>(R.id.tvDayPrice).let {
                    // The per-day price line is hidden when degradeType is 1. Its text is filled
                    // from dayPrice in every case.
                    it.visibility = if (degradeType == 1) View.GONE else View.VISIBLE
                    it.text = Html.fromHtml(baseView.getString(R.string.dialog_payment_subsidy, CommonUtils.formatPrice(dayPrice.toDouble())))
                }
                // The two header tips split on degradeType. tvHeaderTip shows only for type 1.
                // tvHeaderTip2 shows only for other types whose cardType is "month" or "week".
                findViewById<TextView>(R.id.tvHeaderTip).visibility =
                    if (degradeType == 1) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tvHeaderTip2).let {
                    it.visibility =
                        if (degradeType != 1 && (cardType == "month" || cardType == "week")) View.VISIBLE
                        else View.GONE
                }
                findViewById<TextView>(R.id.tvOriginPriceTip).let {
                    it.text = if (degradeType == 1) "原订单价" else "原价"
                }
                findViewById<TextView>(R.id.tvSubsidyTip).let {
                    // For any type other than 1, the string resource is filled with the formatted
                    // minus. Type 1 gets a fixed text.
                    it.text = if (degradeType != 1)
                        Html.fromHtml(baseView.getString(R.string.dialog_limit_time_subsidy, CommonUtils.formatPrice(minus.toDouble())))
                    else "限时补贴 10%"
                }
                with(findViewById<View>(R.id.llTime)) {
                    visibility = if (degradeType == 1) View.VISIBLE else View.GONE
                    // The countdown starts only for degradeType 1 with time left. For example,
                    // remainTime 5 emits ticks 0 to 5, and tick 5 leaves 0, which dismisses the
                    // dialog.
                    if (remainTime > 0 && degradeType == 1) {
                        val tvDay = dialogView.findViewById<TextView>(R.id.tvDay)
                        val tvHour = dialogView.findViewById<TextView>(R.id.tvHour)
                        val tvMin = dialogView.findViewById<TextView>(R.id.tvMin)
                        val tvSecond = dialogView.findViewById<TextView>(R.id.tvSecond)
                        val tvDayUnit = dialogView.findViewById<TextView>(R.id.tvDayUnit)
                        // The listener is registered before subscribing, so any dismissal disposes
                        // whatever owner.disposable holds at that moment. This includes the
                        // dismissal the subscriber triggers when the time runs out.
                        dialogView.setOnDismissListener {
                            if (owner.disposable != null && owner.disposable?.isDisposed == false) {
                                owner.disposable?.dispose()
                            }
                        }
                        // Emits 0 up to remainTime, one per second, with the first value at
                        // once. The handle is kept on owner so the dismiss listener can dispose
                        // it.
                        owner.disposable = Flowable
                            .intervalRange(0, remainTime + 1, 0, 1, TimeUnit.SECONDS)
                            .compose(YxSchedulers.switchSchedulers())
                            .subscribeWith(
                                SubsidyCountdownSubscriber(
                                    originOrder, tvDay, tvDayUnit, tvHour, tvMin,
                                    tvSecond, this@SubsidyDialogInit, dialogView
                                )
                            )
                    } else {
                        // This hides llTime again when degradeType is 1 but remainTime is 0 or
                        // less.
                        visibility = View.GONE
                    }
                }

                // The container's parent is recoloured only if it exists and is a ViewGroup.
                // Otherwise nothing changes.
                findViewById<FrameLayout>(R.id.container)
                    .parent?.let {
                        if (it is ViewGroup) {
                            it.background = ColorDrawable(
                                ContextCompat.getColor(baseView, R.color.transparent)
                            )
                        }
                    }
            }
        }
    }
}
