// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): InternalClassics, the row shared by the
// classic header and footer: a progress image beside a title that tells the state.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.constant.RefreshState;

@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics> extends LinearLayout implements RefreshInternal {
    protected final ImageView progressView;
    protected final TextView titleText;
    protected final LinearLayout textColumn;
    private boolean spinning;

    protected InternalClassics(Context context, int heightDp) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(heightDp));
        // Only a progress image is built here. The library's classic views also hold an arrow
        // image beside it.
        progressView = new ImageView(context);
        progressView.setVisibility(GONE);
        addView(progressView, new LayoutParams(dp(20), dp(20)));
        textColumn = new LinearLayout(context);
        textColumn.setOrientation(VERTICAL);
        textColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textColumn.addView(titleText);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(20);
        addView(textColumn, textParams);
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public View getView() {
        return this;
    }

    /** Title text size in sp. */
    public T setTextSizeTitle(float sizeSp) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return (T) this;
    }

    /** Colour resource of the title and progress image. */
    public T setAccentColorId(int colorId) {
        int color = ContextCompat.getColor(getContext(), colorId);
        titleText.setTextColor(color);
        progressView.setColorFilter(color);
        return (T) this;
    }

    /** Drawable resource shown, turning, while refreshing or loading. */
    public T setProgressResource(int drawableId) {
        progressView.setImageResource(drawableId);
        return (T) this;
    }

    /** Width and height of the progress image in dp. */
    public T setDrawableSize(float sizeDp) {
        LayoutParams params = (LayoutParams) progressView.getLayoutParams();
        params.width = dp(sizeDp);
        params.height = dp(sizeDp);
        progressView.setLayoutParams(params);
        return (T) this;
    }

    /** Shows and turns the progress image, or stops and hides it. */
    protected void spin(boolean on) {
        if (on == spinning) return;
        spinning = on;
        Drawable drawable = progressView.getDrawable();
        if (on) {
            progressView.setVisibility(VISIBLE);
            // This stub shows an empty image when no drawable has been set through
            // setProgressResource. The library draws its own default progress drawable.
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            } else {
                RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(800);
                rotate.setRepeatCount(Animation.INFINITE);
                rotate.setInterpolator(new LinearInterpolator());
                progressView.startAnimation(rotate);
            }
        } else {
            if (drawable instanceof Animatable) ((Animatable) drawable).stop();
            progressView.clearAnimation();
            progressView.setVisibility(GONE);
        }
    }

    @Override
    public abstract void onStateChanged(RefreshState state);
}
