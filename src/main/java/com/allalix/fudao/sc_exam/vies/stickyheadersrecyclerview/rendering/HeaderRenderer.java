/*
 * Draws an already measured header view onto a RecyclerView's canvas at a given offset, clipping
 * it to the parent's padded area when the layout manager clips to padding. The clip rectangle is a
 * reused field that computeClipBounds fills from the header's margins and the parent's size and
 * padding, and each drawHeader call overwrites it.
 */
package com.allalix.fudao.sc_exam.vies.stickyheadersrecyclerview.rendering;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allalix.fudao.sc_exam.vies.stickyheadersrecyclerview.calculation.DimensionCalculator;
import com.allalix.fudao.sc_exam.vies.stickyheadersrecyclerview.util.OrientationProvider;

public class HeaderRenderer {

    private final OrientationProvider orientationProvider;
    private final DimensionCalculator dimensionCalculator;
    /**
     * Scratch rectangle reused across draws; its contents only mean something during one
     * drawHeader call.
     */
    private final Rect clipBounds = new Rect();

    private HeaderRenderer(OrientationProvider orientationProvider,
                           DimensionCalculator dimensionCalculator) {
        this.orientationProvider = orientationProvider;
        this.dimensionCalculator = dimensionCalculator;
    }

    public HeaderRenderer(OrientationProvider orientationProvider) {
        this(orientationProvider, new DimensionCalculator());
    }

    public void drawHeader(RecyclerView parent, Canvas canvas, View header, Rect offset) {
        // save and restore bracket the clip and the translate so neither carries over into later
        // drawing on the same canvas.
        canvas.save();

        if (parent.getLayoutManager().getClipToPadding()) {
            computeClipBounds(clipBounds, parent, header);
            canvas.clipRect(clipBounds);
        }

        canvas.translate(offset.left, offset.top);

        header.draw(canvas);
        canvas.restore();
    }

    private void computeClipBounds(Rect bounds, RecyclerView parent, View header) {
        // initMargins first fills bounds with the header's margins. Only the right margin
        // (vertical) or the bottom margin (horizontal) is read before set overwrites bounds. For
        // example, a parent 1080 wide with padding 16 on each side and a right margin of 8 gives a
        // right edge of 1080 - 16 - 8 = 1056.
        dimensionCalculator.initMargins(bounds, header);

        if (orientationProvider.getOrientation2(parent) == OrientationHelper.VERTICAL) {
            bounds.set(parent.getPaddingLeft(),
                    parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight() - bounds.right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            bounds.set(parent.getPaddingLeft(),
                    parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(),
                    parent.getHeight() - parent.getPaddingBottom() - bounds.bottom);
        }
    }
}
