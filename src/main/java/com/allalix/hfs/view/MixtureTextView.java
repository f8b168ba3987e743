/*
 * Flows a text around the other children by giving the text a first-line leading margin as wide as
 * those children. The TextView is added at index 0, so inflated children come after it. onMeasure
 * measures the other children first and sums their widths and margins. It re-applies the text only
 * when that sum changes, then lets RelativeLayout lay everything out.
 */
package com.allalix.hfs.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A text that flows around the views it holds: the children (a tag, an icon) sit at the top
 * start, and the first line of the text starts after them; the following lines use the full
 * width.
 */
public class MixtureTextView extends RelativeLayout {

    private final TextView textView;
    private CharSequence text = "";
    /**
     * -1 marks the text as not yet applied for the current children.
     */
    private int indent = -1;

    public MixtureTextView(Context context) {
        this(context, null);
    }

    public MixtureTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MixtureTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context);
        addView(textView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        // Resetting indent makes the next measure re-apply the text even when the widths did not
        // change.
        indent = -1;
        requestLayout();
        // Before the first measure the children's measured widths are 0, so the text first goes in
        // without a margin.
        applyText(currentIndent());
    }

    public CharSequence getText() {
        return text;
    }

    /** The widths of the visible children other than the text, side by side. */
    private int currentIndent() {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != textView && child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // A 40px icon with 4px margins on each side adds 48.
                width += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
        }
        return width;
    }

    private void applyText(int newIndent) {
        indent = newIndent;
        if (newIndent <= 0) {
            textView.setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // Standard(first, rest) indents only the first line, by newIndent; the later lines start
        // at 0.
        spannable.setSpan(new LeadingMarginSpan.Standard(newIndent, 0), 0, spannable.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != textView && child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        int newIndent = currentIndent();
        // Only a changed width re-sets the text, which keeps each measure pass from setting the
        // text again.
        if (newIndent != indent) {
            applyText(newIndent);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
