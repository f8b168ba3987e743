/*
 * Builds the near-expiry membership renewal dialog into a CustomDialogView, styled by a stage
 * string. invoke inflates the layout, sets it as content and looks up its views. It then applies
 * stage-specific images, backgrounds and texts before filling the shared goods, service-end,
 * gift-day and price fields. An animated bird GIF is loaded through Glide with NearEndGifListener
 * so it plays once. The close and renew buttons each run their callback and then dismiss the
 * dialog, and taps outside are ignored.
 */
package com.allalix.hfs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.allalix.hfs.base.BaseActivity
import com.allalix.utils.CommonUtils
import com.allalix.utils.extensions.click
import com.allalix.yxdnaui.CustomDialogView
import com.allalix.yxdnaui.dismissSafely

/**
 * The stage selects one of three visual themes; memberEnd is read only by the expiring-minimal
 * stage, which passes it to order.formatRemainTime for its description.
 */
internal class NearEndMemberDialogBinder(
    private val activity: BaseActivity,
    private val order: V2WaitPayOrder,
    private val stage: String,
    private val remainDays: Int,
    private val memberEnd: String,
    private val goodsName: String,
    private val serviceTo: String,
    private val giftDays: Int,
    private val originPrice: Float,
    private val nowPrice: Float,
    private val discount: Float,
    private val clickClose: () -> Unit,
    private val clickRenew: () -> Unit,
) : (CustomDialogView) -> Unit {
    override fun invoke(dialogView: CustomDialogView) {
        val dialog = dialogView.dialog
        // Taps outside do not dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false)
        // Content must be set before the findViewById calls, which look up these IDs inside the
        // dialog view.
        val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_near_end_member_first_login_no, null, false)
        dialogView.setContentView(contentView)
        val ivDialogBg = dialogView.findViewById<ImageView>(R.id.ivDialogBg)
        val ivBirdDesc = dialogView.findViewById<ImageView>(R.id.ivBirdDesc)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
        val tvClockName = dialogView.findViewById<TextView>(R.id.tvClockName)
        val tvUpName = dialogView.findViewById<TextView>(R.id.tvUpName)
        val tvScoreDesc = dialogView.findViewById<TextView>(R.id.tvScoreDesc)
        val tvDiscount = dialogView.findViewById<TextView>(R.id.tvDiscount)
        val vBottomBg = dialogView.findViewById<ImageView>(R.id.vBottomBg)
        val vTopBg = dialogView.findViewById<LinearLayout>(R.id.vTopBg)
        val ivFlower = dialogView.findViewById<ImageView>(R.id.ivFlower)
        val tvServiceTo = dialogView.findViewById<TextView>(R.id.tvServiceTo)
        val tvGiftDay = dialogView.findViewById<TextView>(R.id.tvGiftDay)
        val tvPriceOrigin = dialogView.findViewById<TextView>(R.id.tvPriceOrigin)
        val tvPriceNow = dialogView.findViewById<TextView>(R.id.tvPriceNow)
        val ivClose = dialogView.findViewById<ImageView>(R.id.ivClose)
        val ivBird = dialogView.findViewById<ImageView>(R.id.ivBird)
        val ivBtn = dialogView.findViewById<TextView>(R.id.ivBtn)
        // Each recognised stage sets the same views with its own drawables, title and description;
        // any other stage string leaves the layout's defaults in place.
        when (stage) {
            "expiring-minimal" -> {
                ivBirdDesc.setImageResource(R.drawable.icon_near_end_fire_first_no_2)
                ivDialogBg.setImageResource(R.drawable.dialog_near_end_bg_first_no_2)
                vBottomBg.setImageResource(R.drawable.bg_ffe9e9_corners_12dp_stroke_ff0000)
                ivFlower.setImageResource(R.drawable.icon_near_end_flower_first_no_2)
                tvTitle.text = "会员权益仅剩${remainDays}天"
                tvScoreDesc.text = "早鸟福利倒计时：${order.formatRemainTime(memberEnd)}"
                tvScoreDesc.setTextColor(Color.parseColor("#FF0000"))
                tvClockName.setBackgroundResource(R.drawable.bg_near_end_clock_first_no_2)
                vTopBg.setBackgroundResource(R.drawable.bg_top_near_end_first_no_2)
            }
            "expiring-secondary" -> {
                ivBirdDesc.setImageResource(R.drawable.icon_near_end_fire_first_no_1)
                ivDialogBg.setImageResource(R.drawable.dialog_near_end_bg_first_no_1)
                vBottomBg.setImageResource(R.drawable.bg_fff1e0_corners_12dp_stroke_ffad58)
                ivFlower.setImageResource(R.drawable.icon_near_end_flower_first_no_1)
                tvTitle.text = "会员还剩${remainDays}天到期"
                // With remainDays 12 this reads 7 days until the gift drops to 5; the difference
                // is shown as computed.
                tvScoreDesc.text = "${(remainDays - 5)}天后赠送天数减少至5天"
                tvScoreDesc.setTextColor(Color.parseColor("#FF0000"))
                tvClockName.setBackgroundResource(R.drawable.bg_near_end_clock_first_no_1)
                vTopBg.setBackgroundResource(R.drawable.bg_top_near_end_first_no_1)
            }
            "expiring-optimal" -> {
                ivBirdDesc.setImageResource(R.drawable.icon_near_end_fire_first_no_0)
                ivDialogBg.setImageResource(R.drawable.dialog_near_end_bg_first_no_0)
                vBottomBg.setImageResource(R.drawable.bg_fff8f0_corners_12dp_stroke_ffad58)
                ivFlower.setImageResource(R.drawable.icon_near_end_flower_first_no_0)
                tvTitle.text = "距会员到期还有${remainDays}天"
                tvScoreDesc.text = "福利逐步递减，越早越优惠"
                tvScoreDesc.setTextColor(Color.parseColor("#403A05"))
                tvClockName.setBackgroundResource(R.drawable.bg_near_end_clock_first_no_0)
                vTopBg.setBackgroundResource(R.drawable.bg_top_near_end_first_no_0)
            }
        }
        // This runs after the when, so it replaces any title a stage branch set; the shown title
        // is whatever createExpiryText returns for the day count and stage.
        tvTitle.text = createExpiryText(remainDays.toString(), stage)
        tvUpName.text = goodsName
        // goodsName appears twice, as the plain product name and with a limited-time offer suffix
        // on the clock badge.
        tvClockName.text = "${goodsName}限时优惠"
        tvServiceTo.text = "服务至$serviceTo"

        // Disk caching is turned off for this GIF, and the listener limits it to one loop once it
        // is ready.
        Glide.with(activity)
            .asGif()
            .load(R.drawable.icon_jump_bird)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
            .listener(NearEndGifListener())
            .into(ivBird)
        tvGiftDay.text = "${giftDays}天"
        // The original price is formatted first, then handed to order.buildOriginalPriceSpan for
        // styling.
        val oOrderNo = CommonUtils.getDisplayString(originPrice)
        tvPriceOrigin.text = order.buildOriginalPriceSpan(oOrderNo)
        tvPriceNow.text = CommonUtils.getDisplayString(nowPrice)
        // Only an exact zero hides the discount badge; any other value, including a negative one,
        // is shown with a ￥ prefix.
        if (discount != 0f) {
            tvDiscount.text = "￥${CommonUtils.getDisplayString(discount)}"
            tvDiscount.visibility = View.VISIBLE
        } else {
            tvDiscount.visibility = View.GONE
        }

        // Callbacks run before dismissal, so they execute while the dialog is still on screen.
        ivClose.click {
            clickClose.invoke()
            dialogView.dialog.dismissSafely()
        }
        ivBtn.click {
            clickRenew.invoke()
            dialogView.dialog.dismissSafely()
        }
        // Makes the container's parent transparent; if that parent is not a ViewGroup, the safe
        // cast skips it.
        val container = dialogView.findViewById<FrameLayout>(R.id.container)
        (container.parent as? ViewGroup)?.background = ColorDrawable(ContextCompat.getColor(activity,
            R.color.transparent))
    }
}
