/*
 * Builds a spannable string in order. pushSpan records where a span starts, the appends add text,
 * and popSpan attaches the most recently pushed span over everything added since. Spans therefore
 * nest like brackets, and build closes any left open.
 */
package com.allalix.ui;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Builds styled text: spans pushed apply to the text appended until they are popped.
 */
public class Truss {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final Deque<Span> stack = new ArrayDeque<>();

    private static final class Span {
        final int start;
        final Object span;

        Span(int start, Object span) {
            this.start = start;
            this.span = span;
        }
    }

    public Truss append(CharSequence text) {
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    public Truss append(char c) {
        builder.append(c);
        return this;
    }

    public Truss pushSpan(Object span) {
        stack.push(new Span(builder.length(), span));
        return this;
    }

    public Truss popSpan() {
        // Popping with nothing pushed throws, as ArrayDeque.pop does on an empty deque.
        Span span = stack.pop();
        // EXCLUSIVE_EXCLUSIVE: text inserted later at either edge stays outside the span.
        builder.setSpan(span.span, span.start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** The text, with spans still pushed ending here. */
    public CharSequence build() {
        while (!stack.isEmpty()) {
            popSpan();
        }
        return builder;
    }
}
