/*
 * Image view that plays a like animation: the view shrinks and regrows, a filled ring expands and
 * hollows out behind it, and twelve short radial lines burst outward. Three Property objects let
 * ObjectAnimator drive the outer-circle, inner-circle and dots progress fields, and every setter
 * calls postInvalidate so each frame is redrawn. onDraw paints the ring into an offscreen bitmap,
 * copies it onto the view, and then strokes the lines. That bitmap is created in onSizeChanged, so
 * a size must be assigned before the first draw. setLiked cancels any running animation before it
 * starts a new one.
 */
package com.allalix.hfs.score.likebutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Property;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class LikeImageView extends AppCompatImageView {

    /**
     * With the 30 degree step, the twelve lines are spaced evenly around the full 360 degrees.
     */
    private static final int DOT_COUNT = 12;
    private static final int DOT_ANGLE_STEP = 30;
    private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private static final AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private static final int FILL_COLOR = 0xffffbbe1;
    private static final int STROKE_COLOR = 0xccff7334;

    /**
     * Animation hooks that map the property names onto the getters and setters, so ObjectAnimator
     * can animate the private progress fields.
     */
    public static final Property<LikeImageView, Float> innerCircleRadiusProgressProperty = new Property<LikeImageView, Float>(Float.class, "innerCircleRadiusProgress") {
        @Override
        public Float get(LikeImageView object) {
            return object.getInnerCircleRadiusProgress();
        }

        @Override
        public void set(LikeImageView object, Float value) {
            object.setInnerCircleRadiusProgress(value);
        }
    };
    public static final Property<LikeImageView, Float> outerCircleRadiusProgressProperty = new Property<LikeImageView, Float>(Float.class, "outerCircleRadiusProgress") {
        @Override
        public Float get(LikeImageView object) {
            return object.getOuterCircleRadiusProgress();
        }

        @Override
        public void set(LikeImageView object, Float value) {
            object.setOuterCircleRadiusProgress(value);
        }
    };
    public static final Property<LikeImageView, Float> dotsProgressProperty = new Property<LikeImageView, Float>(Float.class, "dotsProgress") {
        @Override
        public Float get(LikeImageView object) {
            return object.getCurrentProgress();
        }

        @Override
        public void set(LikeImageView object, Float value) {
            object.setCurrentProgress(value);
        }
    };
    /**
     * Offscreen square bitmap, sized by the view width. The ring is drawn here so the CLEAR paint
     * erases only ring pixels and not the image drawn underneath.
     */
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    /**
     * Base radius for both ring circles; the progress fields are fractions of it.
     */
    private int circleRadius;
    private Paint fillPaint = new Paint();
    private Paint clearPaint = new Paint();
    private float outerCircleRadiusProgress = 0f;
    private float innerCircleRadiusProgress = 0f;
    private final Paint strokePaint = new Paint();
    private float dotsRadius;
    private int centerX, centerY;
    /**
     * Progress of the radial lines, from 0 to 1. At 0, drawDots draws nothing.
     */
    private float currentProgress = 0;
    private AnimatorSet animatorSet;
    /**
     * Holds the most recently requested state even while an animation is still running;
     * setSelected catches up with it at the end of the shrink.
     */
    private boolean liked;

    public boolean isLiked() {
        return liked;
    }

    Path dotsPath = new Path();

    public float getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        postInvalidate();
    }

    public LikeImageView(Context context) {
        super(context);
        init();
    }

    public LikeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(FILL_COLOR);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(STROKE_COLOR);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(9f);
    }

    public float getInnerCircleRadiusProgress() {
        return innerCircleRadiusProgress;
    }

    public float getOuterCircleRadiusProgress() {
        return outerCircleRadiusProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Clears the previous frame from the bitmap first, otherwise old ring pixels would build
        // up across frames.
        bitmapCanvas.drawColor(0x00ffffff, PorterDuff.Mode.CLEAR);
        bitmapCanvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, outerCircleRadiusProgress * circleRadius, fillPaint);
        // Punches the inner circle out of the filled outer circle. This leaves a ring (outer −
        // inner) × circleRadius thick, and nothing at all once both reach 1.
        bitmapCanvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, innerCircleRadiusProgress * circleRadius, clearPaint);

        canvas.drawBitmap(bitmap, 0, 0, null);

        drawDots(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Leaves 15px of margin inside half the width; for example, w = 100 gives circleRadius 35
        // and dotsRadius 45.
        circleRadius = w / 2 - 15;
        bitmap = Bitmap.createBitmap(getWidth(), getWidth(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        centerX = w / 2;
        centerY = h / 2;
        dotsRadius = w / 2.0f * 0.9f;
    }

    public void setInnerCircleRadiusProgress(float innerCircleRadiusProgress) {
        this.innerCircleRadiusProgress = innerCircleRadiusProgress;
        postInvalidate();
    }

    public void setOuterCircleRadiusProgress(float outerCircleRadiusProgress) {
        this.outerCircleRadiusProgress = outerCircleRadiusProgress;
        postInvalidate();
    }

    /**
     * When playAnim is false, or when the view is being unliked, only the selected state changes.
     * Only a like with playAnim set runs the animation.
     */
    public void setLiked(boolean isLiked, boolean playAnim) {
        liked = isLiked;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (!playAnim) {
            setSelected(liked);
            return;
        }

        if (liked) {
            // Resets the scale and every progress field so the new animation starts from a blank
            // state.
            setScaleX(0f);
            setScaleY(0f);
            setInnerCircleRadiusProgress(0f);
            setOuterCircleRadiusProgress(0f);
            setCurrentProgress(0f);

            // Timeline in milliseconds: the view shrinks from 0 to 200 and regrows from 200 to
            // 600, the outer circle grows from 200 to 600, the inner circle from 400 to 700, and
            // the lines from 600 to 800.
            animatorSet = new AnimatorSet();

            ObjectAnimator outerCircleAnimator = ObjectAnimator.ofFloat(this, LikeImageView.outerCircleRadiusProgressProperty, 0.3f, 1f);
            outerCircleAnimator.setDuration(400);
            outerCircleAnimator.setStartDelay(200);
            outerCircleAnimator.setInterpolator(decelerateInterpolator);

            ObjectAnimator innerCircleAnimator = ObjectAnimator.ofFloat(this, LikeImageView.innerCircleRadiusProgressProperty, 0.3f, 1f);
            innerCircleAnimator.setDuration(300);
            innerCircleAnimator.setStartDelay(400);
            innerCircleAnimator.setInterpolator(decelerateInterpolator);

            ObjectAnimator starScaleYAnimatorShrink = ObjectAnimator.ofFloat(this, ImageView.SCALE_Y, 1f, 0.1f);
            starScaleYAnimatorShrink.setDuration(200L);
            starScaleYAnimatorShrink.setInterpolator(accelerateDecelerateInterpolator);

            ObjectAnimator starScaleYAnimatorGrow = ObjectAnimator.ofFloat(this, ImageView.SCALE_Y, 0.2f, 1f);
            starScaleYAnimatorGrow.setDuration(400L);
            starScaleYAnimatorGrow.setStartDelay(200L);
            starScaleYAnimatorGrow.setInterpolator(accelerateDecelerateInterpolator);

            ObjectAnimator starScaleXAnimatorShrink = ObjectAnimator.ofFloat(this, ImageView.SCALE_X, 1f, 0.1f);
            starScaleXAnimatorShrink.setDuration(200L);
            starScaleXAnimatorShrink.setInterpolator(accelerateDecelerateInterpolator);
            // The selected image is swapped when the horizontal shrink ends, at 200ms, while the
            // view is at its smallest, so the change is hidden.
            starScaleXAnimatorShrink.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setSelected(liked);
                }
            });

            ObjectAnimator starScaleXAnimatorGrow = ObjectAnimator.ofFloat(this, ImageView.SCALE_X, 0.2f, 1f);
            starScaleXAnimatorGrow.setDuration(400);
            starScaleXAnimatorGrow.setStartDelay(200);
            starScaleXAnimatorGrow.setInterpolator(accelerateDecelerateInterpolator);

            ObjectAnimator dotsAnimator = ObjectAnimator.ofFloat(this, LikeImageView.dotsProgressProperty, 0f, 1f);
            dotsAnimator.setDuration(200);
            dotsAnimator.setStartDelay(600);
            dotsAnimator.setInterpolator(decelerateInterpolator);

            animatorSet.playTogether(
                    outerCircleAnimator,
                    innerCircleAnimator,
                    starScaleYAnimatorShrink,
                    starScaleYAnimatorGrow,
                    starScaleXAnimatorShrink,
                    starScaleXAnimatorGrow,
                    dotsAnimator
            );

            // A cancelled animation clears the ring and lines and restores full scale, so
            // cancelling partway through leaves no leftover drawing.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    setInnerCircleRadiusProgress(0);
                    setOuterCircleRadiusProgress(0);
                    setCurrentProgress(0);
                    setScaleX(1.0f);
                    setScaleY(1.0f);
                }
            });
            animatorSet.start();
        } else {
            setSelected(liked);
        }
    }

    /**
     * Builds one path holding twelve segments and strokes it in a single call. It returns without
     * drawing anything if progress is 0, or if any segment collapses to a single point after its
     * coordinates are truncated to int.
     */
    private void drawDots(Canvas canvas) {
        dotsPath.reset();
        for (int i = 0; i < DOT_COUNT; i++) {
            // first half: the line grows outward; second half: it shrinks toward the outer edge
            float startRadius;
            float endRadius;
            // During the first half, the outer end grows from 0.8R to R. For example, with R = 45
            // and progress 0.25, the segment runs from 36 to 40.5.
            if (currentProgress < 0.5f) {
                startRadius = 0.8f * dotsRadius;
                endRadius = dotsRadius * 0.2f * currentProgress * 2 + startRadius;
            } else {
                // During the second half, the inner end moves out to R; at progress 0.75 it runs
                // from 40.5 to 45. At 1 both ends meet, so drawing stops.
                endRadius = dotsRadius;
                startRadius = 0.8f * dotsRadius + 0.2f * dotsRadius * (currentProgress - 0.5f) * 2;
            }
            float angle = i * (float) DOT_ANGLE_STEP;
            PointF p1 = getPointOnCircle(startRadius, angle);
            int startX = (int) p1.x;
            int startY = (int) p1.y;
            dotsPath.moveTo(startX, startY);
            PointF p2 = getPointOnCircle(endRadius, angle);
            int endX = (int) p2.x;
            int endY = (int) p2.y;
            dotsPath.lineTo(endX, endY);

            if ((endX == startX && startY == endY) || currentProgress == 0) {
                return;
            }
        }
        canvas.drawPath(dotsPath, strokePaint);
    }

    /**
     * Angle 0 points right, and because screen y grows downward, larger angles turn clockwise. For
     * example, center (50, 50), radius 45 and angle 90 give (50, 95).
     */
    public PointF getPointOnCircle(float radius, float angle) {
        PointF point = new PointF();
        point.x = (float) (centerX + Math.cos(Math.toRadians(angle)) * radius);
        point.y = (float) (centerY + radius * Math.sin(Math.toRadians(angle)));
        return point;
    }
}
