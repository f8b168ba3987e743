package com.allalix.fudao.lessonplan.widget

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.util.AttributeSet

/**
 * The name of a lesson-plan package (NewLessonPlanDetailFragment's mTitleTv): a text view held to
 * two lines, ending in an ellipsis when the name is longer.
 */
class LessonConstraintTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        maxLines = 2
        ellipsize = TextUtils.TruncateAt.END
    }
}
