/*
 * Fills an unpaid-report unlock dialog when applied to a CustomDialogView. It inflates the layout,
 * sets it as the dialog's content and binds each view from the constructor values. The score range
 * and raise score text in raiseInfo decide which top views show. UnlockReportStyle, chosen from
 * the same range, supplies the images, colours and texts. Margins go through
 * waitPayOrder.setViewMargins with dp values converted by dp2px. The close and open buttons each
 * run their callback and then dismiss the dialog. Last, the container's parent gets a transparent
 * background.
 */
package com.allalix.hfs

import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.view.TopContentDisplayMode
import com.allalix.hfs.view.UnlockReportStyle
import com.allalix.utils.CommonUtils
import com.allalix.utils.extensions.dp2px
import com.allalix.utils.extensions.onClick
import com.allalix.yxdnaui.CustomDialogView
import com.allalix.yxdnaui.safeDismiss
import com.allalix.yxrequest.lives.entity.LatestRaiseInfo

/**
 * Holds the display data and both callbacks; nothing is computed until invoke runs, and each call
 * rebuilds the content from the same values.
 */
internal class ShowUnpayDialogLambda(
    private val baseActivity: BaseActivity,
    private val waitPayOrder: V2WaitPayOrder,
    private val raiseInfo: LatestRaiseInfo,
    private val goodsName: String,
    private val clickClose: () -> Unit,
    private val discount: Float,
    private val giftDays: Int,
    private val serviceTo: String,
    private val quantity: Int,
    private val nowPrice: Float,
    private val originPrice: Float,
    private val bottomText: String,
    private val clickToView: () -> Unit,
) : (CustomDialogView) -> Unit {
    override fun invoke(dialogView: CustomDialogView) {
        // Touches outside the dialog do not cancel it; the close button below runs clickClose
        // before dismissing.
        dialogView.dialog.setCanceledOnTouchOutside(false)
        @Suppress("DEPRECATION")
        val view = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_unpay_exam_report_unlock, null, false)
        dialogView.setContentView(view)
        // A scoreRange of -1 shows only the status image when baseRaiseScoreS is empty, and only
        // the raise score row otherwise; any other value, such as 2, shows both plus the
        // encouragement text.
        val displayMode = if (raiseInfo.scoreRange == -1) {
            if (raiseInfo.baseRaiseScoreS.isEmpty()) {
                TopContentDisplayMode.STATUS_ONLY
            } else {
                TopContentDisplayMode.UP_SCORE_ONLY
            }
        } else {
            TopContentDisplayMode.ALL
        }
        // The style is picked from the same scoreRange, including -1, and every resource and
        // colour below comes from it.
        val style = UnlockReportStyle.fromScoreRange(raiseInfo.scoreRange)

        // Views typed as nullable are only used through safe calls, so the layout may leave them
        // out.
        val tvStatus: ImageView = dialogView.findViewById(R.id.tvStatus)
        val llUpScore: LinearLayout = dialogView.findViewById(R.id.llUpScore)
        val tvEncourage: TextView? = dialogView.findViewById(R.id.tvEncourage)
        val ivCardViewBg: ImageView? = dialogView.findViewById(R.id.ivCardViewBg)
        val tvAppName: ImageView? = dialogView.findViewById(R.id.tvAppName)
        val tvTagYear: TextView? = dialogView.findViewById(R.id.tvTagYear)
        val tvUpScore: TextView = dialogView.findViewById(R.id.tvUpScore)
        val tvDiscountAmount: TextView = dialogView.findViewById(R.id.tvDiscountAmount)
        val tvGiftText: TextView? = dialogView.findViewById(R.id.tvGiftText)
        val tvGiftDays: TextView = dialogView.findViewById(R.id.tvGiftDays)
        val tvServiceEndDate: TextView = dialogView.findViewById(R.id.tvServiceEndDate)
        val tvServiceDays: TextView = dialogView.findViewById(R.id.tvServiceDays)
        val tvCurrentPriceBg: TextView = dialogView.findViewById(R.id.tvCurrentPriceBg)
        val tvOriginalPrice: TextView = dialogView.findViewById(R.id.tvOriginalPrice)
        val tvBottomTip: TextView = dialogView.findViewById(R.id.tvBottomTip)
        val ivClose: View = dialogView.findViewById(R.id.ivClose)
        val btnOpen: ImageView = dialogView.findViewById(R.id.btnOpen)

        // Each mode sets the visibility of the three top views and sets margins only for the ones
        // it shows.
        when (displayMode) {
            TopContentDisplayMode.ALL -> {
                tvStatus.visibility = View.VISIBLE
                llUpScore.visibility = View.VISIBLE
                tvEncourage?.visibility = View.VISIBLE

                tvStatus.setBackgroundResource(style.titleRes)

                waitPayOrder.setViewMargins(tvStatus, top = baseActivity.dp2px(10f))
                waitPayOrder.setViewMargins(llUpScore, top = baseActivity.dp2px(3f))
                waitPayOrder.setViewMargins(tvEncourage, top = baseActivity.dp2px(9f), bottom = baseActivity.dp2px(30f))
            }
            TopContentDisplayMode.STATUS_ONLY -> {
                tvStatus.visibility = View.VISIBLE
                llUpScore.visibility = View.GONE
                tvEncourage?.visibility = View.GONE

                // Status-only mode uses the style's empty title image rather than titleRes.
                tvStatus.setBackgroundResource(style.titleEmptyRes)

                waitPayOrder.setViewMargins(tvStatus, top = baseActivity.dp2px(12f), bottom = baseActivity.dp2px(22f))
            }
            TopContentDisplayMode.UP_SCORE_ONLY -> {
                tvStatus.visibility = View.GONE
                llUpScore.visibility = View.VISIBLE
                tvEncourage?.visibility = View.GONE

                waitPayOrder.setViewMargins(llUpScore, top = baseActivity.dp2px(18f), bottom = baseActivity.dp2px(34f))
            }
        }

        ivCardViewBg?.setBackgroundResource(style.backgroundRes)

        tvAppName?.run {
            // A labelRes of 0 means the style has no label image, so the view is hidden.
            if (style.labelRes != 0) {
                visibility = View.VISIBLE
                setBackgroundResource(style.labelRes)
            } else {
                visibility = View.GONE
            }
        }

        tvTagYear?.run {
            if (goodsName.isNotEmpty()) {
                // The goods name is wrapped in corner brackets; an empty name hides the tag.
                text = "「$goodsName」"
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // The style's line drawable goes below the encouragement text; this runs in every mode,
        // even when the view was hidden above.
        tvEncourage?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(baseActivity, style.lineRes))

        // clickClose runs before the dialog is dismissed.
        ivClose.onClick {
            clickClose.invoke()
            dialogView.dialog.safeDismiss()
        }

        // The raise score text and colour are set in every mode, even when llUpScore is gone.
        tvUpScore.text = raiseInfo.baseRaiseScoreS
        tvUpScore.setTextColor(style.upScoreColor)

        tvEncourage?.run {
            text = style.encourageText
            setTextColor(style.encourageColor)
        }

        tvDiscountAmount.text = CommonUtils.formatPrice(discount.toDouble())

        // Gift views show only for a positive giftDays; zero or a negative value hides both.
        if (giftDays > 0) {
            tvGiftText?.visibility = View.VISIBLE
            tvGiftDays.visibility = View.VISIBLE
            tvGiftDays.text = "${giftDays}天"
            tvGiftDays.setTextColor(style.encourageColor)
        } else {
            tvGiftText?.visibility = View.GONE
            tvGiftDays.visibility = View.GONE
        }

        tvServiceEndDate.text = "服务至 $serviceTo"

        // A quantity of 1 is shown as 365 days; any other quantity is shown as that many days, so
        // 90 gives 90.
        val days = if (quantity == 1) {
            365
        } else {
            quantity
        }

        // With quantity 1 and giftDays 30 the text is "服务时长\n365天+30天".
        val serviceTime = if (giftDays > 0) {
            "服务时长\n${days}天+${giftDays}天"
        } else {
            "服务时长\n${days}天"
        }

        // The spans rely on a four-character label followed by a line break. Indices 0 to 4 cover
        // the label at 9 dip, the newline at index 4 is left unstyled, and index 5 to the end
        // covers the day count at 7 dip in a second colour.
        val spanString = SpannableString(serviceTime)
        spanString.setSpan(ForegroundColorSpan(0xFFCA8710.toInt()), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(AbsoluteSizeSpan(9, true), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(ForegroundColorSpan(0xB3CA8710.toInt()), 5, serviceTime.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(AbsoluteSizeSpan(7, true), 5, serviceTime.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvServiceDays.text = spanString

        tvCurrentPriceBg.text = CommonUtils.formatPrice(nowPrice.toDouble())

        // The original price gets a currency sign and a strike-through, OR-ed into the existing
        // paint flags so other flags stay set.
        tvOriginalPrice.text = "¥${CommonUtils.formatPrice(originPrice.toDouble())}"
        tvOriginalPrice.paintFlags = tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        tvBottomTip.text = bottomText

        // clickToView runs before the dialog is dismissed.
        btnOpen.onClick {
            clickToView.invoke()
            dialogView.dialog.safeDismiss()
        }

        // The container's parent gets a transparent background; if that parent is not a ViewGroup,
        // nothing changes.
        val container: FrameLayout = dialogView.findViewById(R.id.container)
        val parent = container.parent
        if (parent is ViewGroup) {
            parent.background = ColorDrawable(ContextCompat.getColor(baseActivity, R.color.transparent))
        }
    }
}
