package com.allalix.career

import android.graphics.Color
import android.graphics.Typeface

/**
 * One entry of an [EntranceView]: its picture, its label and the type its click handler switches on.
 */
data class EntranceItem(
        val iconRes: Int,
        val name: String,
        val type: Int,
        val textColor: Int = Color.parseColor("#333333"),
        val typeface: Typeface = Typeface.DEFAULT
)
