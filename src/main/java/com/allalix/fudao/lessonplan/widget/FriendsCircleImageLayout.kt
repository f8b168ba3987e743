package com.allalix.fudao.lessonplan.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import org.jetbrains.anko.dip

/**
 * The screenshots of a student's feedback (FeedbackAdapter), in a row like a chat moment: one
 * square image each; tapping one reports its index to the click action given with [setImages].
 */
class FriendsCircleImageLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun setImages(urls: List<String>, onImageClick: (Int) -> Unit) {
        removeAllViews()
        val size = context.dip(80)
        urls.forEachIndexed { index, url ->
            val image = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setOnClickListener { onImageClick(index) }
            }
            addView(image, LayoutParams(size, size).apply { marginEnd = context.dip(6) })
            Glide.with(context).load(url).into(image)
        }
        visibility = if (urls.isEmpty()) GONE else VISIBLE
    }
}
