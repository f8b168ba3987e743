/*
 * Builds styled text as a tree in which each node holds an optional span object and an ordered
 * list of child Span nodes, either nested nodes or text pieces. The add* methods and their short
 * aliases create a child node, run the builder lambda on it to fill its children, append it, and
 * return the parent so calls can chain. applySpans walks the tree depth first: children write into
 * the shared SpannableStringBuilder first, then the node sets its own span over exactly the range
 * they produced.
 */
package com.allalix.hfs.fudao.widget.span

import android.content.Context
import android.support.annotation.ColorRes
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.allalix.afd.widget.R
import com.allalix.hfs.fudao.extensions.resource.dpToPx
import com.allalix.hfs.fudao.extensions.resource.resColor
import com.allalix.hfs.fudao.extensions.resource.resDimen
import org.jetbrains.anko.dip

class SpanWithChildren(private val span: Any? = null) : Span() {
    private val children = arrayListOf<Span>()

    fun addForegroundColor(color: Int, init: SpanWithChildren.() -> Unit): SpanWithChildren {
        return addSpan(ForegroundColorSpan(color), init)
    }

    fun addStyle(style: Int, init: SpanWithChildren.() -> Unit): SpanWithChildren {
        return addSpan(StyleSpan(style), init)
    }

    fun addTextBadge(context: Context,
                     color: Int = resColor(context, R.color.o02),
                     width: Int = context.dip(27),
                     height: Int = context.dip(14),
                     cornerRadius: Float = dpToPx(context, 2),
                     strokeWidth: Float = dpToPx(context, 1),
                     textSize: Float = resDimen(context, R.dimen.T02),
                     offset: Int = 0,
                     margin: Int = context.dip(5),
                     init: SpanWithChildren.() -> Unit): SpanWithChildren {
        return addSpan(TextBadgeSpan(color, width, height, cornerRadius, strokeWidth, textSize, offset, margin), init)
    }

    fun addAbsoluteSize(size: Float, init: SpanWithChildren.() -> Unit): SpanWithChildren {
        return addSpan(AbsoluteSizeSpan(size.toInt()), init)
    }

    /**
     * The child is filled by init before it is added, so anything init adds lands inside the
     * child's range rather than the parent's; the parent is returned so calls can chain.
     */
    fun addSpan(what: Any, init: SpanWithChildren.() -> Unit): SpanWithChildren {
        SpanWithChildren(what).also {
            it.apply(init)
            children.add(it)
        }
        return this
    }

    fun addTag(context: Context, @ColorRes colorRes: Int, flag: Boolean = true, init: SpanWithChildren.() -> Unit): SpanWithChildren {
        return addSpan(TagSpan(context, colorRes, flag), init)
    }

    fun margin(size: Int): SpanWithChildren {
        // A single space gives the replacement span a character to cover; over an empty range
        // there would be nothing to replace and no gap would appear.
        return addSpan(MarginSpan(size)) {
            +" "
        }
    }

    fun addText(text: CharSequence) {
        children.add(SpanWithText(text))
    }

    fun append(text: CharSequence) = addText(text)

    fun style(style: Int, init: SpanWithChildren.() -> Unit) = addStyle(style, init)

    fun absoluteSize(size: Float, init: SpanWithChildren.() -> Unit) = addAbsoluteSize(size, init)

    operator fun String.unaryPlus() {
        children.add(SpanWithText(this))
    }

    override fun applySpans(builder: SpannableStringBuilder) {
        val start = builder.length
        children.forEach { it.applySpans(builder) }
        // The range is read after the children have run: with 3 characters already in the builder
        // and children adding 4, the span covers 3 to 7.
        span?.let { builder.setSpan(it, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) }
    }
}
