/*
 * Shows a two-step guide overlay: a semi-transparent black layer with one rounded rectangle cut
 * out so the content beneath shows through. A GuideViewRect supplies both cut-out rectangles.
 * showFirstStep highlights its left rect and shows the first hint child. A click on that child
 * calls showSecondStep, which highlights the right rect and swaps in the second hint, and a click
 * on the second hint hides the overlay. The setters look children up by id, so they must run after
 * the children exist, and setGuideRect must come before the show calls or those calls just hide
 * the view.
 */
package com.allalix.hfs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.allalix.hfs.score.helper.GuideViewRect;

public class NewUserGuideView extends FrameLayout {
    private GuideViewRect guideRect;
    private View firstView;
    private View secondView;
    private Rect highlightRect;

    public NewUserGuideView setGuideRect(GuideViewRect guideRect) {
        this.guideRect = guideRect;
        return this;
    }

    public NewUserGuideView setFirstView(@IdRes int firstViewId) {
        // Searches only this overlay's own subtree; if the id is not found, firstView stays null
        // and the first step has no clickable hint.
        this.firstView = findViewById(firstViewId);
        if (firstView != null) {
            firstView.setOnClickListener(v -> showSecondStep());
        }
        return this;
    }

    public NewUserGuideView setSecondView(@IdRes int secondViewId) {
        this.secondView = findViewById(secondViewId);
        if (secondView != null) {
            secondView.setOnClickListener(v -> setVisibility(GONE));
        }
        return this;
    }

    public NewUserGuideView(@NonNull Context context) {
        this(context, null);
    }

    public NewUserGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewUserGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A software layer lets the CLEAR transfer mode in onDraw erase the tinted background
        // pixels to transparent instead of painting over them.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(Color.parseColor("#65000000"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a guide rect nothing is cut out, and the whole view stays tinted.
        if (guideRect == null) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(highlightRect.left, highlightRect.top, highlightRect.right, highlightRect.bottom);
        // 在半透明背景上挖出高亮区域
        canvas.drawRoundRect(rectF, 20, 20, paint);

    }


    public void showFirstStep() {
        if (guideRect == null) {
            setVisibility(GONE);
            return;
        }
        if (firstView != null) {
            firstView.setVisibility(VISIBLE);
        }
        if (secondView != null) {
            secondView.setVisibility(GONE);
        }
        // Picking the rect here and then invalidating makes the next onDraw cut the hole at the
        // new position.
        highlightRect = guideRect.getRectLeft();
        postInvalidate();
    }

    public void showSecondStep() {
        if (guideRect == null) {
            setVisibility(GONE);
            return;
        }
        if (firstView != null) {
            firstView.setVisibility(GONE);
        }
        if (secondView != null) {
            secondView.setVisibility(VISIBLE);
        }
        highlightRect = guideRect.getRectRight();
        invalidate();
    }
}
