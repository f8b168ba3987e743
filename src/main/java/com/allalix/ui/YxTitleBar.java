/*
 * Builds a title bar in code rather than from an inflated layout. The constructor stacks a hidden
 * start button, a centred title, an end-side row holding a hidden text and a hidden icon, and a
 * thin divider, all sized to a 48 dp bar height; it then reads the title from android:text. Public
 * setters show those parts and wire their clicks, and addIconButton grows the end row. onMeasure
 * holds the bar at its minimum height unless the parent gives an exact one.
 */
package com.allalix.ui;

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

/**
 * The classic title bar: a left button, the title in the middle, a right button or text, extra
 * icon buttons, and a divider along the bottom. android:text in the layout gives the title.
 */
public class YxTitleBar extends RelativeLayout {

    /** The left button's click. */
    public interface OnLeftButtonClickListener {
        void onLeftButtonClick(View v);
    }

    /** A left-button listener by its short name. */
    public interface OnLeftClickListener extends OnLeftButtonClickListener {
        /**
         * Implementers write only onLeftClick; the default onLeftButtonClick forwards to it, so
         * the bar calls every left listener the same way.
         */
        void onLeftClick(View v);

        @Override
        default void onLeftButtonClick(View v) {
            onLeftClick(v);
        }
    }

    /** A listener for a button on either side. */
    public interface OnButtonClickListener extends OnLeftButtonClickListener, View.OnClickListener {
        /**
         * One method serves both the left button, through onLeftButtonClick, and any View click,
         * through onClick, so one object can go to setLeftButton and to a right-side setter.
         */
        void onButtonClick(View v);

        @Override
        default void onLeftButtonClick(View v) {
            onButtonClick(v);
        }

        @Override
        default void onClick(View v) {
            onButtonClick(v);
        }
    }

    /**
     * These add no methods: an instance is just a View.OnClickListener and can be passed to
     * setRightButton, setRightText or addIconButton.
     */
    public interface OnRightButtonClickListener extends View.OnClickListener {
    }

    public interface OnIconButtonClickListener extends View.OnClickListener {
    }

    private final ImageView leftButton;
    private final TextView titleView;
    private final LinearLayout titleContainer;
    private final LinearLayout rightContainer;
    private final ImageView rightButton;
    private final TextView rightTv;
    private final View bottomLine;
    /**
     * 48 dp in pixels; the minimum height of the bar and the height of every button, the title
     * container and the end row.
     */
    private final int barHeight;
    /**
     * 12 dp of horizontal padding on every button and on the right text, which widens their touch
     * areas.
     */
    private final int padding;

    public YxTitleBar(Context context) {
        this(context, null);
    }

    public YxTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YxTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        barHeight = (int) (48 * density);
        padding = (int) (12 * density);
        setMinimumHeight(barHeight);
        // A background from the layout or style is kept; only a bar without one gets the default
        // colour.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.c01));
        }

        leftButton = new ImageView(context);
        leftButton.setId(View.generateViewId());
        leftButton.setPadding(padding, 0, padding, 0);
        leftButton.setImageResource(R.drawable.selector_back);
        // Hidden until a left-button setter is called; if only a listener is set, the back icon
        // stays as its image.
        leftButton.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftButton, leftParams);

        titleContainer = new LinearLayout(context);
        titleContainer.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.b01));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.T07));
        titleContainer.addView(titleView);
        // Centred on the whole bar rather than between the side parts, so the title stays in the
        // middle whichever buttons are shown; its single line is ellipsized at the end.
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleContainer, titleParams);

        rightContainer = new LinearLayout(context);
        rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        rightButton = new ImageView(context);
        rightButton.setPadding(padding, 0, padding, 0);
        rightButton.setVisibility(GONE);
        rightTv = new TextView(context);
        rightTv.setPadding(padding, 0, padding, 0);
        rightTv.setGravity(Gravity.CENTER);
        rightTv.setTextColor(ContextCompat.getColor(context, R.color.b02));
        rightTv.setVisibility(GONE);
        // The text comes before the icon, so when both show, the icon sits at the very end; icons
        // from addIconButton go before both.
        rightContainer.addView(rightTv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        rightContainer.addView(rightButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightContainer, rightParams);

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(ContextCompat.getColor(context, R.color.c06));
        // (int) density / 2 casts before dividing: density 3.0 gives 1, and 1.5 gives 0, so
        // Math.max keeps the line at least 1 pixel high.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density / 2));
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLine, lineParams);

        // A string resource id in android:text is preferred over a literal value; with neither,
        // the title stays empty.
        if (attrs != null) {
            int textRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            String text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            if (textRes != 0) {
                titleView.setText(textRes);
            } else if (text != null) {
                titleView.setText(text);
            }
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    /**
     * Returns the live TextView, so callers can restyle the title directly.
     */
    public TextView getTitle() {
        return titleView;
    }

    /**
     * A centring LinearLayout around the title, so views added to it sit beside the title and stay
     * centred with it.
     */
    public View getTitleContainer() {
        return titleContainer;
    }

    public TextView getRightTv() {
        return rightTv;
    }

    /**
     * Shows the button even when listener is null, which then only clears its click handler.
     */
    public void setLeftButton(int iconRes, OnLeftButtonClickListener listener) {
        leftButton.setImageResource(iconRes);
        leftButton.setVisibility(VISIBLE);
        setOnLeftButtonClickListener(listener);
    }

    /**
     * Also makes the button visible; a null listener clears the click. The method reference adapts
     * the listener to View.OnClickListener, so a listener implementing several of these interfaces
     * still gets onLeftButtonClick.
     */
    public void setOnLeftButtonClickListener(final OnLeftButtonClickListener listener) {
        leftButton.setVisibility(VISIBLE);
        leftButton.setOnClickListener(listener == null ? null : listener::onLeftButtonClick);
    }

    /**
     * Unlike setOnRightButtonClickListener, this sets only the icon's click, not the right text's.
     */
    public void setRightButton(int iconRes, View.OnClickListener listener) {
        rightButton.setImageResource(iconRes);
        rightButton.setVisibility(VISIBLE);
        rightButton.setOnClickListener(listener);
    }

    /** The right button's click; also taps on the right text. */
    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        // Visibility is left alone; the icon or text still has to be shown by setRightButton or
        // setRightText.
        rightButton.setOnClickListener(listener);
        rightTv.setOnClickListener(listener);
    }

    public void hideLeftButton() {
        leftButton.setVisibility(GONE);
    }

    /** A text button on the right. */
    public void setRightText(CharSequence text, View.OnClickListener listener) {
        rightTv.setText(text);
        rightTv.setVisibility(VISIBLE);
        rightTv.setOnClickListener(listener);
    }

    /**
     * Hides both the icon and the right text; icons from addIconButton stay.
     */
    public void hideRightButton() {
        rightButton.setVisibility(GONE);
        rightTv.setVisibility(GONE);
    }

    /** Another icon button on the right, before the ones added earlier. */
    public ImageView addIconButton(int iconRes, View.OnClickListener listener) {
        ImageView button = new ImageView(getContext());
        button.setPadding(padding, 0, padding, 0);
        button.setImageResource(iconRes);
        button.setOnClickListener(listener);
        // Each call adds a new view, so calling twice with the same icon gives two buttons; the
        // returned view lets the caller hide or change it later.
        rightContainer.addView(button, 0, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        return button;
    }

    public ImageView addButton(int iconRes, View.OnClickListener listener) {
        // The same as addIconButton.
        return addIconButton(iconRes, listener);
    }

    public void setBottomLine(boolean show) {
        bottomLine.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The bar is as high as its minimum height unless its parent fixes the height: a wrap_content
     * RelativeLayout with a child along its bottom (the divider) would take all the height offered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the parent is honoured; AT_MOST and UNSPECIFIED both become exactly
        // the minimum height (48 dp unless changed), so the bar never grows to fit taller
        // children.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
