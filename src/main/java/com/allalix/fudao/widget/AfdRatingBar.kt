package com.allalix.fudao.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar

/**
 * The fudao star rating shown in lists (playback scores, homework difficulty, knowledge stars):
 * five stars in half steps that the user cannot change; setStar shows a score.
 */
class AfdRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                             defStyleAttr: Int = android.R.attr.ratingBarStyleSmall) : RatingBar(context, attrs, defStyleAttr) {
    init {
        numStars = 5
        stepSize = 0.5f
        setIsIndicator(true)
    }

    fun setStar(star: Float) {
        rating = star
    }
}
