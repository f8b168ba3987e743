package com.allalix.hfs.fudao.widget.handwrite.pen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The steel (fountain) pen: an even line with round ends and joins.
 */
public class SteelPen extends BasePen {

    @Override
    protected void drawStroke(Canvas canvas, Path stroke) {
        Paint.Cap cap = paint.getStrokeCap();
        Paint.Join join = paint.getStrokeJoin();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawPath(stroke, paint);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
    }
}
