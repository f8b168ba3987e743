package com.allalix.hfs.fudao.widget.handwrite.pen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

/**
 * A pen of the hand-writing board: it follows one stroke at a time as a smoothed path (quadratic
 * curves through the midpoints of the touch points), shows the stroke while it is drawn and puts
 * it on the board's canvas when the finger or stylus lifts.
 */
public abstract class BasePen {

    protected Paint paint;
    protected final Path path = new Path();
    private float lastX, lastY;
    private boolean drawing;

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public boolean isNullPaint() {
        return paint == null;
    }

    /** Draws the stroke in progress. */
    public void draw(Canvas canvas) {
        if (drawing && paint != null) {
            drawStroke(canvas, path);
        }
    }

    /** Follows the touch; the finished stroke is drawn onto the board's canvas. */
    public void onTouchEvent(MotionEvent event, Canvas boardCanvas) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                drawing = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    path.lineTo(x, y);
                    if (boardCanvas != null && paint != null) {
                        drawStroke(boardCanvas, path);
                    }
                }
                clear();
                break;
            default:
                break;
        }
    }

    /** Forgets the stroke in progress. */
    public void clear() {
        path.reset();
        drawing = false;
    }

    /** How this pen puts a stroke on a canvas. */
    protected abstract void drawStroke(Canvas canvas, Path stroke);
}
