/*
 * Builds a price text through the nested lambdas of SpanKt.buildSpan and checks where each span
 * starts and ends in the result. Every lambda returns Unit.INSTANCE because, from Java, each block
 * has to satisfy a Kotlin function type returning Unit.
 */
package com.allalix.hfs.fudao.widget.span;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

/** The price text of the package lists: each span covers exactly the text its children wrote. */
@RunWith(RobolectricTestRunner.class)
public class SpanBuilderTest {

    @Test
    public void nestedSpansCoverTheirChildrensText() {
        SpannableStringBuilder text = SpanKt.buildSpan(root -> {
            root.addAbsoluteSize(20f, s -> {
                s.addText("¥");
                return Unit.INSTANCE;
            });
            root.addStyle(Typeface.BOLD, bold -> {
                bold.addAbsoluteSize(40f, big -> {
                    big.addText("12.");
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
            root.addText("50");
            return Unit.INSTANCE;
        });

        // Trace: "¥" at 0 gets size 20 over [0,1). "12." at 1 to 4 gets size 40 and bold over
        // [1,4). "50" at 4 to 6 gets no span.
        assertEquals("¥12.50", text.toString());
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(1, text.getSpanStart(bold[0]));
        assertEquals(4, text.getSpanEnd(bold[0]));
        AbsoluteSizeSpan[] sizes = text.getSpans(0, text.length(), AbsoluteSizeSpan.class);
        assertEquals(2, sizes.length);
        // The loop does not rely on the order getSpans returns; each size span is matched by its
        // size value, 20 or 40.
        for (AbsoluteSizeSpan size : sizes) {
            int start = text.getSpanStart(size);
            assertEquals(size.getSize() == 20 ? 0 : 1, start);
            assertEquals(size.getSize() == 20 ? 1 : 4, text.getSpanEnd(size));
        }
    }
}
