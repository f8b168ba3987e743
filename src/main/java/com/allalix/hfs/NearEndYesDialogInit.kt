/*
 * Fills the dialog_near_end_member_first_login_yes dialog when invoked with a CustomDialogView: it
 * inflates the layout, looks up its views, then fills them from the constructor values. The range
 * value picks a ScoreRangeEnum entry, which supplies the remaining-days label image, the title
 * image and the score description. The discount, raised-score and remaining-days parts are shown
 * or hidden depending on their values. The close and renew buttons each run their callback and
 * then dismiss the dialog. The bird GIF is loaded through Glide with NearEndYesGifLoopListener, so
 * it plays only once.
 */
package com.allalix.hfs

import android.annotation.SuppressLint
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
import com.allalix.utils.extensions.onClick
import com.allalix.yxdnaui.CustomDialogView
import com.allalix.yxdnaui.dismissDialog

//填充 dialog_near_end_member_first_login_yes 弹窗内容
internal class NearEndYesDialogInit(
        private val baseActivity: BaseActivity,
        private val order: V2WaitPayOrder,
        private val range: Int,
        private val goodsName: String,
        private val discount: Float,
        private val upScore: String,
        private val upScoreText: String,
        private val remainDays: Int,
        private val giftDays: Int,
        private val originPrice: Float,
        private val nowPrice: Float,
        private val clickClose: () -> Unit,
        private val clickRenew: () -> Unit
) : (CustomDialogView) -> Unit {
    @SuppressLint("InflateParams")
    override fun invoke(dialogView: CustomDialogView) {
        val dialog = dialogView.dialog
        // An outside tap neither cancels the dialog nor runs clickClose.
        dialog.setCanceledOnTouchOutside(false)
        // The layout is inflated with a null root, so it takes no layout params from a parent; the
        // lint warning about this is suppressed above.
        dialogView.setContentView(
                LayoutInflater.from(baseActivity).inflate(R.layout.dialog_near_end_member_first_login_yes, null, false)
        )
        val ivRemainLabel = dialogView.findViewById<ImageView>(R.id.ivRemainLabel)
        val ivTitle = dialogView.findViewById<ImageView>(R.id.ivTitle)
        val tvClockName = dialogView.findViewById<TextView>(R.id.tvClockName)
        val llUpScore = dialogView.findViewById<LinearLayout>(R.id.llUpScore)
        val tvUpScore = dialogView.findViewById<TextView>(R.id.tvUpScore)
        val tvUpScoreName = dialogView.findViewById<TextView>(R.id.tvUpName)
        val tvUpScoreDesc = dialogView.findViewById<TextView>(R.id.tvScoreDesc)
        val tvBottomDayTitle = dialogView.findViewById<TextView>(R.id.tvBottomDayTitle)
        val tvDiscount = dialogView.findViewById<TextView>(R.id.tvDiscount)
        val tvGiftDay = dialogView.findViewById<TextView>(R.id.tvGiftDay)
        val tvPriceOrigin = dialogView.findViewById<TextView>(R.id.tvPriceOrigin)
        val tvPriceNow = dialogView.findViewById<TextView>(R.id.tvPriceNow)
        val ivClose = dialogView.findViewById<ImageView>(R.id.ivClose)
        val ivBird = dialogView.findViewById<ImageView>(R.id.ivBird)
        val ivBtn = dialogView.findViewById<TextView>(R.id.ivBtn)


        //取第一个匹配的分数段
        var currentRange: ScoreRangeEnum? = null
        // Only the first entry whose range equals range is kept. return@forEach only skips to the
        // next entry, so it is the null check that stops later matches from overwriting the first
        // one. With no match, the three views below keep their layout defaults.
        ScoreRangeEnum.values().forEach {
            if (currentRange == null && it.range == range) {
                currentRange = it
                return@forEach
            }
        }
        currentRange?.ramainLabelSrc?.also {
            ivRemainLabel.setImageResource(it)
        }
        currentRange?.titleSrc?.also {
            ivTitle.setImageResource(it)
        }
        currentRange?.scoreDesc?.also {
            tvUpScoreDesc.text = it
        }
        tvClockName.text = goodsName + "限时优惠"
        // A discount of exactly 0f hides the amount. Any other value, for example 12.5f, is shown
        // as ￥ followed by CommonUtils.getDisplayString(12.5f).
        if (discount != 0f) {
            tvDiscount.text = "￥${CommonUtils.getDisplayString(discount)}"
            tvDiscount.visibility = View.VISIBLE
        } else {
            tvDiscount.visibility = View.GONE
        }
        // DiskCacheStrategy.NONE keeps this GIF out of Glide's disk cache, and the listener limits
        // playback to one loop.
        Glide.with(baseActivity)
                .asGif()
                .load(R.drawable.icon_jump_bird)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .listener(NearEndYesGifLoopListener())
                .into(ivBird)



        // An empty upScore hides the whole score row, including upScoreText.
        if (upScore.isNotEmpty()) {
            llUpScore.visibility = View.VISIBLE
            tvUpScore.text = upScore
            tvUpScoreName.text = upScoreText
        } else {
            llUpScore.visibility = View.GONE
        }

        // A zero or negative remainDays hides the remaining-days text; a value of 3 shows "3天".
        if (remainDays > 0) {
            tvBottomDayTitle.text = "${remainDays}天"
            tvBottomDayTitle.visibility = View.VISIBLE
        } else {
            tvBottomDayTitle.visibility = View.GONE
        }

        tvGiftDay.text = "${giftDays}天"
        val originalPrice = CommonUtils.getDisplayString(originPrice)
        // The original price string is wrapped by order.buildOriginalPriceSpan, while the current
        // price is set as plain text.
        tvPriceOrigin.text = order.buildOriginalPriceSpan(originalPrice)
        tvPriceNow.text = CommonUtils.getDisplayString(nowPrice)
        // On both buttons the callback runs first, and the dialog is dismissed after it.
        ivClose.onClick {
            clickClose()
            dialog.dismissDialog()
        }
        ivBtn.onClick {
            clickRenew()
            dialog.dismissDialog()
        }
        // The parent of the container view gets a transparent background; the is-ViewGroup check
        // skips this when the parent is not a ViewGroup.
        val parentDView = (dialogView.findViewById<FrameLayout>(R.id.container)).parent
        if (parentDView != null && parentDView is ViewGroup) {
            parentDView.background = ColorDrawable(ContextCompat.getColor(baseActivity, R.color.transparent))
        }
    }
}
