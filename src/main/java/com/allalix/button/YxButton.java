/*
 * A button styled in its constructor: a three-state rounded background, then a fixed text colour,
 * centred text and no all-caps.
 */
package com.allalix.button;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

import com.allalix.ui.R;

/**
 * The app's main action button: white text on a rounded brand-coloured background, grey while
 * disabled.
 */
public class YxButton extends AppCompatButton {

    public YxButton(Context context) {
        this(context, null);
    }

    public YxButton(Context context, AttributeSet attrs) {
        // Passing buttonStyle keeps the theme's button style as the default.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public YxButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4 dp, e.g. 12 px at density 3.
        float radius = 4 * getResources().getDisplayMetrics().density;
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so the disabled entry goes first
        // and the empty catch-all goes last.
        background.addState(new int[]{-android.R.attr.state_enabled}, rounded(ContextCompat.getColor(context, R.color.c09), radius));
        background.addState(new int[]{android.R.attr.state_pressed}, rounded(ContextCompat.getColor(context, R.color.r12), radius));
        background.addState(new int[]{}, rounded(ContextCompat.getColor(context, R.color.r01), radius));
        // Only an android:background written in the tag keeps its own background; one that comes
        // from a style does not stop this one.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            setBackground(background);
        }
        // Always set, so a textColor from XML is replaced.
        setTextColor(ContextCompat.getColor(context, R.color.c01));
        setGravity(Gravity.CENTER);
        setAllCaps(false);
    }

    private static GradientDrawable rounded(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
