package com.allalix.hfs.utils.extensions

import android.text.SpannableStringBuilder

/**
 * The pieces of a text built by buildSpannableString, in the order they are added.
 */
class SpannableStringDsl {

    internal val builder = SpannableStringBuilder()

    fun addText(text: CharSequence) {
        builder.append(text)
    }
}

/** Builds a text from the pieces that init adds. */
fun buildSpannableString(init: SpannableStringDsl.() -> Unit): SpannableStringBuilder {
    return SpannableStringDsl().apply(init).builder
}
