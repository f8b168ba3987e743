/*
 * Binds each courseware knowledge item to an item_courseware_info row, setting its name, which
 * optional views are shown and its images. By image count, the image area is hidden, uses a single
 * ImageView, or uses a LinearLayout refilled with one ImageView per image. All images load through
 * Glide at the width given to the constructor. The send button calls onSend with the item's index.
 */
package com.allalix.fudao.resource.courseware

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allalix.fudao.glide.toNoTokenUrl
import com.allalix.fudao.glide.transform.MaxHeightTransform
import com.allalix.fudao.resource.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareDetailEntity
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.utils.GlideApp
import org.jetbrains.anko.dip

class CoursewareItemAdapter(private val showSend: Boolean,
                            private val imageWidth: Int,
                            private val onSend: (Int) -> Unit) :
    BaseQuickAdapter<CoursewareDetailEntity, BaseViewHolder>(R.layout.item_courseware_info) {


    override fun convert(helper: BaseViewHolder, item: CoursewareDetailEntity) {
        convertItem(helper, item)
    }

    /**
     * In setGone a true second argument makes the view visible and false sets it to GONE. So the
     * send button shows only when showSend is true, and level and rating show only for items with
     * question details.
     */
    protected fun convertItem(helper: BaseViewHolder, item: CoursewareDetailEntity) {
        helper.apply {
            setText(R.id.nameTv, item.name)
            setGone(R.id.sendTv, showSend)
            setGone(R.id.levelTv, item.questionDetail != null)
            setGone(R.id.ratingBar, item.questionDetail != null)
            when (item.images.size) {
                0 -> {
                    setGone(R.id.imageContentLayout, false)
                }
                1 -> {
                    setGone(R.id.imageContentLayout, true)
                    setGone(R.id.itemIv, true)
                    setGone(R.id.itemPicLl, false)
                    loadImage(item.images[0], helper.getView(R.id.itemIv))
                }
                else -> {
                    setGone(R.id.imageContentLayout, true)
                    setGone(R.id.itemIv, false)
                    setGone(R.id.itemPicLl, true)
                    loadImages(item.images, helper.getView(R.id.itemPicLl))
                }
            }
            // The listener is replaced on every bind because row views are recycled, so it sends
            // the index of the item currently shown.
            helper.getView<View>(R.id.sendTv).onClick {
                onSend.invoke(item.index)
            }
        }

    }

    /**
     * Int.MIN_VALUE is Glide's original-size value, so width is bounded by imageWidth and height
     * is left open. CENTER_INSIDE then downsamples while keeping the aspect ratio.
     */
    private fun loadImage(image: String, imageView: ImageView) {
        GlideApp.with(imageView)
            .load(image.toNoTokenUrl())
            .override(imageWidth, Int.MIN_VALUE)
            .downsample(DownsampleStrategy.CENTER_INSIDE)
            .dontAnimate()
            .into(imageView)
    }

    private fun loadImages(images: List<String>, layout: LinearLayout) {
        // Rows are recycled, so earlier image views are cleared first, or else images from
        // previous items would pile up in the layout.
        layout.removeAllViews()
        for (i in images) {
            val imageView = ImageView(mContext)
            imageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                val margin = imageView.context.dip(10)
                setMargins(margin, 0, margin, 0)
            }
            imageView.scaleType = ImageView.ScaleType.CENTER
            GlideApp.with(imageView)
                .load(i)
                .override(imageWidth, Int.MIN_VALUE)
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .transform(MaxHeightTransform())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(imageView)

            layout.addView(imageView)
        }

    }

}
