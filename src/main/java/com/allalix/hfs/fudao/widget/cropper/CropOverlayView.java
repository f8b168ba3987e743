/*
 * A FrameLayout that draws a movable crop rectangle. CropWindowHandler keeps the rectangle and the
 * last touch point, and touches turn into drags through a CropWindowMoveHandler. Every change goes
 * through setCropWindowRect, which moves the follower view to the window's bottom-left corner and
 * redraws. Edge drags keep the window inside the view and at least two touch zones wide and tall.
 */
package com.allalix.hfs.fudao.widget.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function1;

/**
 * The crop window laid over a picture (written from its callers: the crop dialog, the courseware
 * dialog and the question detail, which use both getCropWindowRect() and cropWindowRect, so it is
 * Java): the outside is dimmed, the window is dragged by its edges, corners or middle
 * (CropWindowHandler finds which), and a follower view (the ok/cancel controls) sits under it.
 */
public class CropOverlayView extends FrameLayout {

    private final CropWindowHandler handler = new CropWindowHandler();
    private CropWindowMoveHandler moveHandler;
    private View followerView;
    /**
     * The reach of a touch zone is 24 dp. At density 3.0 that is 72 px, so an edge drag keeps each
     * side at least 144 px.
     */
    private final float touchOffset;
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint();

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchOffset = 24 * density;
        // Black at alpha 119 of 255, so the picture stays visible outside the window.
        dimPaint.setColor(Color.argb(119, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        // A ViewGroup skips onDraw unless this is cleared; without it, neither the dimming nor the
        // border would show.
        setWillNotDraw(false);
    }

    /** A copy of the window, in this view's coordinates. */
    public RectF getCropWindowRect() {
        return new RectF(handler.getCropRectCopy());
    }

    public void setCropWindowRect(RectF rect) {
        handler.setCropRect(rect);
        placeFollower();
        invalidate();
    }

    public void setFollowerView(View view) {
        if (followerView != null) {
            removeView(followerView);
        }
        followerView = view;
        // The follower is added at the layout's top-left, and placeFollower then positions it only
        // by translation.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        placeFollower();
    }

    private void placeFollower() {
        if (followerView == null) {
            return;
        }
        RectF rect = handler.getCropRectCopy();
        followerView.setTranslationX(rect.left);
        followerView.setTranslationY(rect.bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF r = handler.getCropRectCopy();
        float w = getWidth();
        float h = getHeight();
        // Four bands dim the outside. Top and bottom span the full width, while left and right
        // only cover the window's height, so no area is darkened twice.
        canvas.drawRect(0f, 0f, w, r.top, dimPaint);
        canvas.drawRect(0f, r.bottom, w, h, dimPaint);
        canvas.drawRect(0f, r.top, r.left, r.bottom, dimPaint);
        canvas.drawRect(r.right, r.top, w, r.bottom, dimPaint);
        canvas.drawRect(r, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handler.setTouchPoint(event.getX(), event.getY());
                moveHandler = handler.createMoveHandler(event.getX(), event.getY(), touchOffset);
                // Returning false when no part was hit lets the touch pass on, and this view gets
                // no more events from that gesture.
                return moveHandler != null;
            case MotionEvent.ACTION_MOVE:
                if (moveHandler == null) {
                    return false;
                }
                // Deltas are measured from the previous event, not from the start, so each move
                // adds only its own step.
                float dx = event.getX() - handler.getTouchX();
                float dy = event.getY() - handler.getTouchY();
                handler.setTouchPoint(event.getX(), event.getY());
                setCropWindowRect(moved(handler.getCropRectCopy(), moveHandler.getType(), dx, dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveHandler = null;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /** The window after a drag of (dx, dy) on the given part, kept inside the view and at least two touch zones wide. */
    private RectF moved(RectF rect, CropWindowMoveHandler.Type type, float dx, float dy) {
        RectF r = new RectF(rect);
        float min = 2 * touchOffset;
        if (type == CropWindowMoveHandler.Type.CENTER) {
            // Each offset is clamped to the room left on that side. With left 10 and right 290 in
            // a 300 px view, dx -30 becomes -10 and the window stops at 0.
            r.offset(clamp(dx, -r.left, getWidth() - r.right), clamp(dy, -r.top, getHeight() - r.bottom));
            return r;
        }
        Function1<RectF, Float> posX = type.getGetPosX();
        Function1<RectF, Float> posY = type.getGetPoxY();
        if (posX != null) {
            // The part's x is read from the unchanged rect. If it equals the left edge the left
            // side moves; otherwise the right side moves.
            if (posX.invoke(rect) == rect.left) {
                // With min 144 and right 400, a left edge at 200 dragged by +100 stops at 256.
                r.left = clamp(r.left + dx, 0f, r.right - min);
            } else {
                r.right = clamp(r.right + dx, r.left + min, getWidth());
            }
        }
        if (posY != null) {
            if (posY.invoke(rect) == rect.top) {
                r.top = clamp(r.top + dy, 0f, r.bottom - min);
            } else {
                r.bottom = clamp(r.bottom + dy, r.top + min, getHeight());
            }
        }
        return r;
    }

    private static float clamp(float v, float low, float high) {
        // When low exceeds high, the result is low.
        return Math.max(low, Math.min(high, v));
    }
}
