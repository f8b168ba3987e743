package com.allalix.fudao.homework.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.allalix.fudao.homework.R
import com.allalix.yxdnaui.YxTitleBar3a

/**
 * The homework title bar: back, title, the answer-sheet icon (right) and the explanation icon
 * (next to it, hidden until the homework has an explanation).
 */
class HomeworkTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : YxTitleBar3a(context, attrs, defStyleAttr) {

    val answerImage: ImageView get() = rightIconView

    val explainImg: ImageView get() = rightFirstIconView

    init {
        answerImage.setImageResource(R.drawable.hw_answer_sheet)
        explainImg.setImageResource(R.drawable.hw_explain)
        explainImg.visibility = GONE
    }
}
