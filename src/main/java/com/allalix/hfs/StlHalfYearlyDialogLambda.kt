/*
 * Fills a half-yearly offer dialog when invoked with a CustomDialogView. It inflates the layout,
 * looks up its views, and shows or hides each text depending on whether the matching constructor
 * value is empty or zero. The state string ("expiring", "expired" or anything else) picks the
 * background and give-up images, the original-price color and whether the pay description shows.
 * In the first two states, a zero subsidy swaps the price group for the single now-price row. Each
 * of the three buttons runs its callback and then dismisses the dialog.
 */
package com.allalix.hfs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.constraint.Group
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.allalix.hfs.base.BaseActivity
import com.allalix.utils.CommonUtils
import com.allalix.utils.extensions.onDebounceClick
import com.allalix.yxdnaui.CustomDialogView
import com.allalix.yxdnaui.dismissSafely

/**
 * An instance is itself a (CustomDialogView) -> Unit, so it can be handed over wherever a dialog
 * builder function is expected. Empty strings and 0f act as "no value" and hide the matching view,
 * and the three callbacks belong to the close, give-up and pay buttons.
 */
class StlHalfYearlyDialogLambda(
    private val baseView: BaseActivity,
    private val order: V2WaitPayOrder,
    private val vipType: String,
    private val expireDate: String,
    private val subsidyAmount: Float,
    private val originPrice: Float,
    private val state: String,
    private val nowPrice: Float,
    private val clickClose: () -> Unit,
    private val clickGiveUp: () -> Unit,
    private val clickToPay: () -> Unit) : (CustomDialogView) -> Unit {
    override fun invoke(dialogView: CustomDialogView) {
        // Touching outside no longer closes the dialog, so the user leaves it through the buttons
        // below. This setting does not change back-key cancelling.
        dialogView.dialog.setCanceledOnTouchOutside(false)
        // The content has to be set before the lookups below, because they search this inflated
        // layout. With a null root and attachToParent false, the view is inflated without being
        // attached to any parent.
        dialogView.setContentView(LayoutInflater.from(baseView).inflate(R.layout.dialog_short_to_long_half_yearly, null, false))
        val ivDialogBg = dialogView.findViewById<ImageView>(R.id.ivDialogBg)
        val tvDiscount = dialogView.findViewById<TextView>(R.id.tvDiscount)
        val tvExpireTime = dialogView.findViewById<TextView>(R.id.tvExpireTime)
        val tvSubsidyPrice = dialogView.findViewById<TextView>(R.id.tvSubsidyPrice)

        val now0PriceLl = dialogView.findViewById<LinearLayout>(R.id.now0PriceLl)
        val priceGroup = dialogView.findViewById<Group>(R.id.priceGroup)
        val tvOriginPrice = dialogView.findViewById<TextView>(R.id.tvOriginPrice)
        val tvOriginPriceUnit = dialogView.findViewById<TextView>(R.id.tvOriginPriceUnit)
        val ivOriginPriceLine = dialogView.findViewById<ImageView>(R.id.ivOriginPriceLine)
        val tvNowPrice = dialogView.findViewById<TextView>(R.id.tvNowPrice)
        val tvNow0Price = dialogView.findViewById<TextView>(R.id.tvNow0Price)

        val ivGiveUpBtn = dialogView.findViewById<ImageView>(R.id.ivGiveUpBtn)
        val ivPayBtn = dialogView.findViewById<ImageView>(R.id.ivPayBtn)

        val ivPayDesc = dialogView.findViewById<ImageView>(R.id.ivPayDesc)
        val ivClose = dialogView.findViewById<View>(R.id.ivClose)

        // An empty vipType hides the upgrade text entirely, and any other value is passed to the
        // order's span builder.
        if (vipType.isNotEmpty()) {
            tvDiscount.text = order.buildUpgradeSpan(vipType)
            tvDiscount.visibility = View.VISIBLE
        } else {
            tvDiscount.visibility = View.GONE
        }
        if (expireDate.isNotEmpty()) {
            tvExpireTime.text = "服务至：$expireDate"
            tvExpireTime.visibility = View.VISIBLE
        } else {
            tvExpireTime.visibility = View.GONE
        }

        // This is an exact comparison with 0f, so any nonzero amount is shown, negatives included.
        // For example, 30f becomes getDisplayString(30f) and is then wrapped by buildSubsidySpan.
        if (subsidyAmount != 0f) {
            tvSubsidyPrice.text = order.buildSubsidySpan(CommonUtils.getDisplayString(subsidyAmount))
            tvSubsidyPrice.visibility = View.VISIBLE
        } else {
            tvSubsidyPrice.visibility = View.GONE
        }

        if (originPrice != 0f) {
            tvOriginPrice.text = CommonUtils.getDisplayString(originPrice)
            tvOriginPrice.visibility = View.VISIBLE
            ivOriginPriceLine.visibility = View.VISIBLE

            // "expired" and every unrecognized state share one color. Only "expiring" gives the
            // price and its unit the other color.
            when (state) {
                "expired" -> {
                    tvOriginPrice.setTextColor(Color.parseColor("#FF4616"))
                    tvOriginPriceUnit.setTextColor(Color.parseColor("#FF4616"))
                }
                "expiring" -> {
                    tvOriginPrice.setTextColor(Color.parseColor("#FF950D"))
                    tvOriginPriceUnit.setTextColor(Color.parseColor("#FF950D"))
                }
                else -> {
                    tvOriginPrice.setTextColor(Color.parseColor("#FF4616"))
                    tvOriginPriceUnit.setTextColor(Color.parseColor("#FF4616"))
                }
            }
        } else {
            // The price, its unit and the strike line are hidden together, so no line is drawn
            // over an empty price.
            tvOriginPrice.visibility = View.GONE
            tvOriginPriceUnit.visibility = View.GONE
            ivOriginPriceLine.visibility = View.GONE
        }
        // tvNow0Price gets the same text as tvNowPrice. Which of the two is actually seen depends
        // on the state branch below, which shows either priceGroup or now0PriceLl.
        if (nowPrice != 0f) {
            tvNowPrice.text = CommonUtils.getDisplayString(nowPrice)
            tvNow0Price.text = CommonUtils.getDisplayString(nowPrice)
            tvNowPrice.visibility = View.VISIBLE
        } else {
            tvNowPrice.visibility = View.GONE
        }

        // Example: state "expired" with subsidyAmount 0f gives the guo_0 background, hides
        // priceGroup and shows now0PriceLl. The else branch does not touch priceGroup or
        // now0PriceLl, so they keep whatever visibility the layout defines.
        when (state) {
            "expiring" -> {
                if (subsidyAmount == 0f) {
                    ivDialogBg.setImageResource(R.drawable.dialog_stl_half_yearly_lin_0_bg)
                    priceGroup.visibility = View.GONE
                    now0PriceLl.visibility = View.VISIBLE
                } else {
                    ivDialogBg.setImageResource(R.drawable.dialog_stl_half_yearly_lin_bg)
                    priceGroup.visibility = View.VISIBLE
                    now0PriceLl.visibility = View.GONE
                }
                ivGiveUpBtn.setImageResource(R.drawable.dialog_stl_half_yearly_lin_give_up)
                ivPayDesc.visibility = View.VISIBLE
            }
            "expired" -> {
                if (subsidyAmount == 0f) {
                    ivDialogBg.setImageResource(R.drawable.dialog_stl_half_yearly_guo_0_bg)
                    priceGroup.visibility = View.GONE
                    now0PriceLl.visibility = View.VISIBLE
                } else {
                    ivDialogBg.setImageResource(R.drawable.dialog_stl_half_yearly_guo_bg)
                    priceGroup.visibility = View.VISIBLE
                    now0PriceLl.visibility = View.GONE
                }
                ivGiveUpBtn.setImageResource(R.drawable.dialog_stl_half_yearly_guo_give_up)
                ivPayDesc.visibility = View.VISIBLE
            }
            else -> {
                ivDialogBg.setImageResource(R.drawable.dialog_stl_half_yearly_guo_bg)
                ivGiveUpBtn.setImageResource(R.drawable.dialog_stl_half_yearly_guo_give_up)
                ivPayDesc.visibility = View.GONE
            }
        }

        // Each handler runs its callback before dismissing, so the callback runs while the dialog
        // is still showing.
        ivClose.onDebounceClick {
            clickClose.invoke()
            dialogView.dialog.dismissSafely()
        }
        ivGiveUpBtn.onDebounceClick {
            clickGiveUp.invoke()
            dialogView.dialog.dismissSafely()
        }
        ivPayBtn.onDebounceClick {
            clickToPay.invoke()
            dialogView.dialog.dismissSafely()
        }
        // Make the background behind the dialog content transparent
        ((dialogView.findViewById<View>(R.id.container) as FrameLayout).parent as? ViewGroup)?.background = ColorDrawable(ContextCompat.getColor(baseView, R.color.transparent))
    }

}
