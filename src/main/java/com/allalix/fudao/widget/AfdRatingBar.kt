package com.allalix.fudao.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar

/**
 * A small five-star rating shown, not edited: a knowledge point's mastery (rate book) or a
 * playback's teacher and student scores.
 */
class AfdRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : RatingBar(context, attrs, android.R.attr.ratingBarStyleSmall) {

    init {
        numStars = 5
        stepSize = 0.5f
        setIsIndicator(true)
    }

    fun setStar(star: Float) {
        rating = star
    }

    fun setStar(star: Int) = setStar(star.toFloat())
}
