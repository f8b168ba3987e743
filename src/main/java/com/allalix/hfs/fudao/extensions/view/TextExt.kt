package com.allalix.hfs.fudao.extensions.view

import android.widget.TextView

/** The text shown, or "" when there is none. */
fun TextView.getTxtOrEmpty(): String = text?.toString() ?: ""
