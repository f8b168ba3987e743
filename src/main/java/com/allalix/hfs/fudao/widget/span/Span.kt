package com.allalix.hfs.fudao.widget.span

import android.text.SpannableStringBuilder

/**
 * A piece of a span tree: it writes its text, with its spans, at the end of the builder.
 */
abstract class Span {
    abstract fun applySpans(builder: SpannableStringBuilder)
}

/** A plain text leaf. */
class SpanWithText(private val text: CharSequence) : Span() {
    override fun applySpans(builder: SpannableStringBuilder) {
        builder.append(text)
    }
}

/** Builds a text from a span tree: `buildSpan { addText("a"); addStyle(BOLD) { addText("b") } }`. */
fun buildSpan(init: SpanWithChildren.() -> Unit): SpannableStringBuilder =
        SpannableStringBuilder().also { SpanWithChildren().apply(init).applySpans(it) }

fun mutableSpannableBuilder(init: SpanWithChildren.() -> Unit): SpannableStringBuilder = buildSpan(init)

fun buildSpans(init: SpanWithChildren.() -> Unit): SpannableStringBuilder = buildSpan(init)

fun buildSpanned(init: SpanWithChildren.() -> Unit): SpannableStringBuilder = buildSpan(init)

fun buildSpannable(init: SpanWithChildren.() -> Unit): SpannableStringBuilder = buildSpan(init)

fun spanText(init: SpanWithChildren.() -> Unit): SpannableStringBuilder = buildSpan(init)
