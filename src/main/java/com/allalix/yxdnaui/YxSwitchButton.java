/*
 * A horizontal two-sided toggle built from two text views: a tap on either side makes it the
 * chosen one, restyles both sides and then calls the listener with true for left. Its look depends
 * on two fields, leftSelected and onColouredBar, and update derives both sides' colours from them,
 * so every setter of either field must call update afterwards. Selection set from code through
 * setLeftSelected restyles but never calls the listener.
 */
package com.allalix.yxdnaui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Two side-by-side choices (left and right) of which one is selected.
 */
public class YxSwitchButton extends LinearLayout {

    private final TextView leftView;
    private final TextView rightView;
    private Function1<? super Boolean, Unit> listener;
    private boolean leftSelected = true;
    /** On a coloured bar (the title bar's own switch) the chosen side is the light one. */
    private boolean onColouredBar;

    public YxSwitchButton(Context context) {
        this(context, null);
    }

    public YxSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 12dp in pixels; at density 2.0 it is 24, so side gets 24px left and right and 8px top
        // and bottom.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        leftView = side(context, padding);
        rightView = side(context, padding);
        addView(leftView);
        addView(rightView);
        leftView.setOnClickListener(v -> choose(true));
        rightView.setOnClickListener(v -> choose(false));
        update();
    }

    private static TextView side(Context context, int padding) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding / 3, padding, padding / 3);
        return view;
    }

    public void setTexts(CharSequence left, CharSequence right) {
        leftView.setText(left);
        rightView.setText(right);
    }

    /** A tap on one side: the listener gets true for the left side. */
    public void setButtonClickListener(Function1<? super Boolean, Unit> listener) {
        this.listener = listener;
    }

    public void setLeftSelected(boolean leftSelected) {
        this.leftSelected = leftSelected;
        update();
    }

    void setOnColouredBar(boolean onColouredBar) {
        this.onColouredBar = onColouredBar;
        update();
    }

    public boolean isLeftSelected() {
        return leftSelected;
    }

    /**
     * The field is set and restyled before the listener runs, so the listener already sees the new
     * state; a tap on the side that is already chosen still calls it.
     */
    private void choose(boolean left) {
        setLeftSelected(left);
        if (listener != null) {
            listener.invoke(left);
        }
    }

    private void update() {
        // With onColouredBar false the chosen side gets style true; with it true the two are
        // swapped, e.g. left chosen then gives left a c01 background and right an r01 one.
        style(leftView, leftSelected != onColouredBar);
        style(rightView, leftSelected == onColouredBar);
    }

    private void style(TextView view, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        background.setColor(ContextCompat.getColor(getContext(), selected ? R.color.r01 : R.color.c01));
        view.setBackground(background);
        view.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.c01 : R.color.r01));
    }
}
