/*
 * A slider-puzzle check: dragging the SeekBar slides the block image across the cover image, and
 * releasing it passes the drag distance, in dp, to the registered DragListenner. The caller
 * supplies both bitmaps through setImages and reports the verdict through onSuccess or onFailure.
 * On failure, resetRun runs after resetDelay ms to hide the result and unlock the bar. resetDrag
 * starts the animator, which pulls progress back to zero. SeekBar.isEnabled is the shared lock
 * that stops dragging while a result or that rewind is on screen.
 */
package com.allalix.fudao.widget.slider

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.SeekBar

import com.allalix.afd.widget.R
import com.allalix.fudao.widget.slider.utils.DisplayUtil

import kotlinx.android.synthetic.main.drag_view.view.*

/**
 * 拖动滑块验证码的UIview
 */

class DragImageView : FrameLayout, SeekBar.OnSeekBarChangeListener {

    // Kept so onStartTrackingTouch can put the cover image back at the start of every drag.
    private var coverBitmap: Bitmap? = null
    private var blockBitmap: Bitmap? = null
    private lateinit var seekBar: SeekBar
    // Wall-clock ms taken at touch start; onStopTrackingTouch turns the gap into seconds, e.g.
    // 2500 ms gives 2.5f.
    private var lastTouchTime: Long = 0
    // Built in initAnimator, which initView calls before resetDrag reads it.
    lateinit var animator: android.animation.ValueAnimator
    private var dragDuration = 0f
    private var dragListener: DragListenner? = null

    // All three are milliseconds; resetDelay is also the timeline length in blinkView.
    private val resetDelay = 1500
    private val fadeDuration = 200
    private val flashDuration = 800
    // Restores the tips and unlocks the bar, but leaves progress and the block's position as they
    // were.
    private val resetRun = object : Runnable {
        override fun run() {
            hideResult()
            fadeTips2(true)
            seekBar.isEnabled = true
        }

    }


    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(context, attributeSet, i) {
        initView()
    }

    // Each frame multiplies the current progress, not the starting one, so it drops faster than
    // linear: 100 at value 0.9 becomes 90, then 72 at 0.8. The final value 0 always yields 0.
    private fun initAnimator() {
        animator = android.animation.ValueAnimator.ofFloat(1.0f, 0.0f)
        animator.addUpdateListener {
            val animatedValue = animator.getAnimatedValue() as Float
            seekBar.progress = (seekBar.progress * animatedValue).toInt()
            setSbThumb(R.drawable.icon_drag_btn)
            seekBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.drag_seek_progress)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            // Locking the bar keeps a user drag from fighting the rewind.
            override fun onAnimationStart(animation: android.animation.Animator?) {
                super.onAnimationStart(animation)
                seekBar.isEnabled = false
            }

            override fun onAnimationEnd(animation: android.animation.Animator?) {
                super.onAnimationEnd(animation)
                seekBar.isEnabled = true
            }

        })
    }

    // Order matters: the layout must be inflated before any view lookup, and seekBar and animator
    // must exist before resetDrag uses them.
    private fun initView() {
        inflate(context, R.layout.drag_view, this)
        drag_tv_tips.applyHighlight("拼图|成功|失败|正确|[\\d\\.%]+", -569007)
        seekBar = findViewById(R.id.drag_sb)
        seekBar.setOnSeekBarChangeListener(this)
        initAnimator()
        resetDrag()
    }

    // Bitmap pixel sizes are treated as dp, so a 280×160 bitmap is laid out at 280×160 dp.
    fun setImages(cover: Bitmap, block: Bitmap) {
        coverBitmap = cover
        blockBitmap = block
        val width = cover.getWidth()
        val height = cover.getHeight()
        val layoutParams = drag_iv_cover.getLayoutParams()
        layoutParams.width = DisplayUtil.dpToPx(getContext(), width.toFloat())
        layoutParams.height = DisplayUtil.dpToPx(getContext(), height.toFloat())
        drag_iv_cover.setLayoutParams(layoutParams)
        drag_iv_cover.setImageBitmap(cover)

        // The block needs MarginLayoutParams because onProgressChanged positions it through
        // leftMargin.
        val layoutParams2 = drag_iv_block.layoutParams as MarginLayoutParams
        layoutParams2.height = DisplayUtil.dpToPx(getContext(), block.height.toFloat())
        layoutParams2.width = DisplayUtil.dpToPx(getContext(), block.width.toFloat())
        drag_iv_block.layoutParams = layoutParams2
        drag_iv_block.setImageBitmap(block)
    }

    // The block fades out and the bar stays locked; nothing here schedules unlocking it again.
    fun onSuccess() {
        hideBlock()
        showResult(true)
        seekBar.isEnabled = false
    }

    fun onFailure() {
        showResult(false)
        // The bar stays locked until resetRun fires 1500 ms later.
        handler.postDelayed(resetRun, resetDelay.toLong())
        seekBar.isEnabled = false
    }

    // The rewind runs only when progress is non-zero and takes fadeDuration. The remaining reset
    // steps apply at once.
    fun resetDrag() {
        if (seekBar.progress != 0) {
            animator.setDuration(fadeDuration.toLong()).start()
        }
        hideResult()
        fadeTips2(true)
        seekBar.isEnabled = true
        drag_v_flash.visibility = View.GONE
        setSbThumb(R.drawable.icon_drag_btn)
        seekBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.drag_seek_progress)
        drag_iv_block.visibility = View.VISIBLE
    }

    // Maps progress linearly onto the free travel coverWidth - blockWidth. For example, cover 600
    // px, block 120 px, max 100 and progress 25 give 480*25/100 = 120 px, with integer division
    // truncating. This also fires for animator frames, so the block follows the rewind. Measured
    // widths are 0 before layout.
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val coverWidth = drag_iv_cover.getMeasuredWidth()
        val blockWidth = drag_iv_block.getMeasuredWidth()
        val layoutParams = drag_iv_block.getLayoutParams() as MarginLayoutParams
        val margin = coverWidth - blockWidth
        layoutParams.leftMargin = margin * progress / seekBar.max
        drag_iv_block.layoutParams = layoutParams
    }


    // Cancelling leaves progress wherever the rewind had reached. ValueAnimator also calls
    // onAnimationEnd on cancel, which unlocks the bar.
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        if (animator.isRunning) {
            animator.cancel()
        }
        setSbThumb(R.drawable.icon_drag_btn)
        drag_iv_block.visibility = View.VISIBLE
        drag_iv_cover.setImageBitmap(coverBitmap)
        fadeTips2(false)
        lastTouchTime = System.currentTimeMillis()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

        dragDuration = (System.currentTimeMillis() - lastTouchTime) / 1000f
        if (dragListener != null) {
            // Float math avoids truncation: the same 600/120 px widths at 25 of 100 give 120.0 px,
            // which is converted to dp before the callback. Nothing is reported when no listener
            // is set.
            val dragDistance = 1f * (drag_iv_cover.getMeasuredWidth() - drag_iv_block.getMeasuredWidth()) * seekBar.progress / seekBar.max

            dragListener!!.onDragDistance(DisplayUtil.pxToDp(context, dragDistance).toDouble())
        }
    }

    // The local animator shadows the field. The elapsed fraction is scaled to ms: the view is
    // invisible from 0 to 124, visible from 125 to 249, invisible from 250 to 374, then visible
    // until 1500.
    private fun blinkView(target: View) {
        val animator = ValueAnimator.ofFloat(0f, 1.0f);
        animator.setTarget(target);
        animator.interpolator = LinearInterpolator()
        animator.setDuration(resetDelay.toLong()).start()
        animator.addUpdateListener {
            val value = (animator.animatedValue as Float * resetDelay).toInt()
            if (value < 125) {
                target.visibility = View.INVISIBLE
            } else if (value < 250) {
                target.visibility = View.VISIBLE

            } else if (value < 375) {
                target.visibility = View.INVISIBLE
            } else {
                target.visibility = View.VISIBLE
            }
        }
    }

    private fun animateTips(appear: Boolean) {
        var visibility = drag_tv_tips.visibility
        // This parses as (visibility == VISIBLE) == appear, so the call returns when the view is
        // already in the requested state.
        if (visibility == View.VISIBLE == appear) {
            return
        }
        // Appearing slides up from one own height below; disappearing slides down by one own
        // height.
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, if (appear) 1f else 0f, Animation.RELATIVE_TO_SELF, if (appear) 0f else 1f)
        translateAnimation.duration = fadeDuration.toLong()
        drag_tv_tips.animation = translateAnimation
        drag_tv_tips.visibility = if (appear) View.VISIBLE else View.GONE
    }

    private fun fadeTips2(fade: Boolean) {
        var visibility = drag_tv_tips2.visibility
        // Same guard as animateTips: true fades in to VISIBLE, false fades out to GONE.
        if (visibility == View.VISIBLE == fade) {
            return
        }
        val alphaAnimation = AlphaAnimation((if (fade) 0 else 1).toFloat(), (if (fade) 1 else 0).toFloat())
        alphaAnimation.duration = fadeDuration.toLong()
        drag_tv_tips2.animation = alphaAnimation
        drag_tv_tips2.visibility = if (fade) View.VISIBLE else View.GONE
    }

    private fun hideBlock() {
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = fadeDuration.toLong()
        drag_iv_block.animation = alphaAnimation
        drag_iv_block.visibility = View.GONE
    }


    private fun playFlash() {
        //闪动效果
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
        translateAnimation.duration = flashDuration.toLong()
        drag_v_flash.animation = translateAnimation
        drag_v_flash.visibility = View.VISIBLE
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                drag_v_flash.visibility = View.GONE
            }

        })
    }

    fun setSbThumb(drawableRes: Int) {
        val drawable = ContextCompat.getDrawable(context, drawableRes)!!
        // The old thumb's bounds are copied so the new drawable appears at the same spot.
        val thumbBounds = seekBar.thumb.bounds
        drawable.bounds = thumbBounds
        seekBar.thumb = drawable
        // SeekBar.setThumb sets the offset from the new drawable's width; this line overrides that
        // with 0.
        seekBar.thumbOffset = 0
    }

    // true unlocks dragging, false locks it.
    fun setSBUnMove(value: Boolean) {
        if (value) {
            seekBar.isEnabled = true
        } else {
            seekBar.isEnabled = false
        }
    }

    fun showResult(value: Boolean) {
        // The container stays visible until hideResult; value picks the success or failure text,
        // background and icon.
        result_container.visibility = View.VISIBLE
        if (value == true) {
            tv_result.text = "验证成功"
            tv_result.background = ContextCompat.getDrawable(context, R.drawable.bg_verify_sucess)
            image_label.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_chenggong))
        } else {
            tv_result.text = "验证失败"
            tv_result.background = ContextCompat.getDrawable(context, R.drawable.bg_verify_fail)
            image_label.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_shibai))
        }
    }

    fun hideResult() {
        result_container.visibility = View.GONE
    }

    fun setDragListenner(dragListenner: DragListenner) {
        dragListener = dragListenner
    }

    // Single callback that receives the released drag distance in dp.
    interface DragListenner {

        fun onDragDistance(distance: Double)
    }
}
