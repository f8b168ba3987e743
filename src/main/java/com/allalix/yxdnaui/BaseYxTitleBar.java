/*
 * A RelativeLayout that builds all its children in code in the constructor, reads the title, the
 * right text and the right icons from layout attributes, and leaves colours, the back icon and the
 * divider to subclasses through style. Screens reach the parts through the getters and change them
 * directly, and a right icon shows itself once it gets an image. getYxSwitchButton adds a centred
 * switch on first use and hides the title. onMeasure holds the height at the 48dp minimum unless
 * the parent gives an exact height.
 */
package com.allalix.yxdnaui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.ui.R;

/**
 * The title bar the numbered YxTitleBar variants style: a left icon (in a left area), the title
 * in the middle, a right area with a text and up to three icons, and a bottom divider. A tap on the
 * left icon takes the host activity back unless the screen sets its own listener (on the icon or
 * the left area). android:text in the layout gives the title.
 */
public abstract class BaseYxTitleBar extends RelativeLayout {

    private final LinearLayout leftView;
    private final ImageView leftIconView;
    private final TextView titleView;
    private final LinearLayout rightView;
    private final TextView rightTitleView;
    private final ImageView rightIconView;
    private final ImageView rightFirstIconView;
    private final ImageView rightSecondeIconView;
    private final View bottomView;
    /**
     * Null until the first call of getYxSwitchButton creates it and adds it to the bar.
     */
    private YxSwitchButton switchButton;

    public BaseYxTitleBar(Context context) {
        this(context, null);
    }

    public BaseYxTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseYxTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are dp times density, truncated to whole pixels: at density 2.75 the height is 132
        // px and the padding is 33 px.
        float density = getResources().getDisplayMetrics().density;
        int height = (int) (48 * density);
        int padding = (int) (12 * density);
        // onMeasure uses this minimum as the bar's height whenever the parent does not fix one.
        setMinimumHeight(height);

        leftView = new LinearLayout(context);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftIconView = new ImageView(context);
        leftIconView.setPadding(padding, 0, padding, 0);
        leftView.addView(leftIconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftView, leftParams);
        // getContext() is checked because a view inflated on a wrapping context is not an
        // Activity; in that case the tap does nothing. The listener sits on the left area, so the
        // padded icon inside it is part of the tap target.
        leftView.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.T07));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // The title is centred on the whole bar rather than between the side areas, so it stays
        // centred whatever widths the sides take.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightView = new LinearLayout(context);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightTitleView = new TextView(context);
        rightTitleView.setGravity(Gravity.CENTER);
        rightTitleView.setPadding(padding, 0, padding, 0);
        rightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.T05));
        rightSecondeIconView = icon(context, padding);
        rightFirstIconView = icon(context, padding);
        rightIconView = icon(context, padding);
        // The order of addView sets the layout from left to right: right text, second icon, first
        // icon, then rightIconView at the far end.
        rightView.addView(rightTitleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height));
        rightView.addView(rightSecondeIconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height));
        rightView.addView(rightFirstIconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height));
        rightView.addView(rightIconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightView, rightParams);

        bottomView = new View(context);
        bottomView.setBackgroundColor(ContextCompat.getColor(context, R.color.c06));
        bottomView.setVisibility(GONE);
        // Half a dp, but at least one pixel: density 3 gives (int) 1.5 = 1, and density 1 gives
        // (int) 0.5 = 0, which the max raises to 1.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) (density / 2)));
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomView, lineParams);

        // attrs is null when the bar is built in code with the one-argument constructor, so
        // nothing is read from the layout.
        if (attrs != null) {
            // The resource id is tried first because, for a @string reference, getAttributeValue
            // returns the reference form rather than the string's text.
            int textRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            String text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            if (textRes != 0) {
                titleView.setText(textRes);
            } else if (text != null) {
                titleView.setText(text);
            }
            // app:yxRightTitle gives the right text (a string or a string resource)
            int rightRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "yxRightTitle", 0);
            String right = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "yxRightTitle");
            if (rightRes != 0) {
                rightTitleView.setText(rightRes);
            } else if (right != null) {
                rightTitleView.setText(right);
            }
            // app:yxRightIcon, app:yxRightFirstIcon and app:yxRightSecondeIcon show the right icons the screen listens to
            showIcon(rightIconView, attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "yxRightIcon", 0));
            showIcon(rightFirstIconView, attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "yxRightFirstIcon", 0));
            showIcon(rightSecondeIconView, attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "yxRightSecondeIcon", 0));
        }
    }

    /**
     * A value of 0 means the attribute was absent, and the icon stays hidden.
     */
    private static void showIcon(ImageView view, int iconRes) {
        if (iconRes != 0) {
            view.setImageResource(iconRes);
        }
    }

    /** A right icon stays hidden until it has an image: from app:yxRightIcon* or from the screen's code. */
    private static ImageView icon(Context context, int padding) {
        // Both setters are overridden so that these ways of setting an image also update the
        // visibility.
        ImageView view = new ImageView(context) {
            @Override
            public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
                super.setImageDrawable(drawable);
                setVisibility(drawable == null ? GONE : VISIBLE);
            }

            @Override
            public void setImageResource(int resId) {
                super.setImageResource(resId);
                // Resource id 0 clears the image, so the icon hides again.
                setVisibility(resId == 0 ? GONE : VISIBLE);
            }
        };
        // Half the padding on each side puts a full padding between neighbouring icons: with
        // padding 33, each side gets 16 and the gap between icons is 32.
        view.setPadding(padding / 2, 0, padding / 2, 0);
        // Starts hidden until showIcon or a screen's setImage call gives it an image.
        view.setVisibility(GONE);
        return view;
    }

    /** Colours and icons of a variant. */
    protected void style(int backgroundColorRes, int textColorRes, int backIconRes, boolean divider) {
        Context context = getContext();
        // 0 keeps whatever background the layout already set.
        if (backgroundColorRes != 0) {
            setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes));
        }
        // textColorRes must be a real colour resource, because this value has no 0 fallback.
        int textColor = ContextCompat.getColor(context, textColorRes);
        titleView.setTextColor(textColor);
        rightTitleView.setTextColor(textColor);
        if (backIconRes != 0) {
            leftIconView.setImageResource(backIconRes);
        } else {
            // With no back icon the icon view is gone, so the wrap_content left area shrinks to
            // zero width and leaves nothing to tap.
            leftIconView.setVisibility(GONE);
        }
        bottomView.setVisibility(divider ? VISIBLE : GONE);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setText(CharSequence title) {
        setTitle(title);
    }

    public void setTitleDrawableRight(int drawableRes) {
        // 0 removes the drawable. setCompoundDrawables draws nothing without bounds, so they are
        // set to the drawable's minimum size. Any left, top or bottom drawables are cleared.
        android.graphics.drawable.Drawable drawable = drawableRes == 0 ? null
                : ContextCompat.getDrawable(getContext(), drawableRes);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        titleView.setCompoundDrawables(null, null, drawable, null);
    }

    public View getLeftView() {
        return leftView;
    }

    public ImageView getLeftIconView() {
        return leftIconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Another name for getTitleView; both return the same view.
     */
    public TextView getCenterTextView() {
        return titleView;
    }

    public View getRightView() {
        return rightView;
    }

    public TextView getRightTitleView() {
        return rightTitleView;
    }

    public ImageView getRightIconView() {
        return rightIconView;
    }

    public ImageView getRightFirstIconView() {
        return rightFirstIconView;
    }

    public ImageView getRightSecondeIconView() {
        return rightSecondeIconView;
    }

    /** The left/right switch in the middle of the bar (in place of the title). */
    public YxSwitchButton getYxSwitchButton() {
        // Created only on the first call; later calls return the same switch. The title is hidden,
        // not removed, so setTitle still changes its text, but that text stays invisible.
        if (switchButton == null) {
            switchButton = new YxSwitchButton(getContext());
            switchButton.setOnColouredBar(true);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(switchButton, params);
            titleView.setVisibility(GONE);
        }
        return switchButton;
    }

    public View getBottomView() {
        return bottomView;
    }

    /**
     * The bar is as high as its minimum height unless its parent fixes the height: a wrap_content
     * RelativeLayout with a child along its bottom (the divider) would take all the height offered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST or UNSPECIFIED height becomes an EXACTLY spec of getMinimumHeight(), for
        // example 132 px at density 2.75. A match_parent or fixed height already arrives as
        // EXACTLY and is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
