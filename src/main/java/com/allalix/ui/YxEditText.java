/*
 * An EditText that shows a clear icon in the right compound slot only while it is focused and
 * holds text, and empties the field on a tap in the right padding area. The setCompoundDrawables
 * override remembers the last non-null right drawable, and updateClearIcon puts it back or removes
 * it on each text or focus change. Detaching sets the icon aside and attaching restores it.
 */
package com.allalix.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.allalix.log.Logger;

/**
 * 功能:输入框
 */
public class YxEditText extends EditText {

    private final String TAG = "YxEditText";
    /**
     * The last non-null right drawable passed to setCompoundDrawables; removing the icon with null
     * leaves it in place.
     */
    private Drawable clearDrawable;//清除按钮
    /**
     * Holds the icon while the view is detached.
     */
    private Drawable detachedClearDrawable;

    public YxEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    public YxEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public YxEditText(Context context) {
        super(context);
        initListeners();
    }

    private void initListeners() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Both branches run the same update, since the focus state is read inside
                // updateClearIcon.
                if (hasFocus) {
                    updateClearIcon();
                } else {
                    updateClearIcon();
                }
            }
        });
    }

    /**
     * 根据文字多少来确定是否显示清除的icon
     */
    public void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Hides the icon when the text is empty or the field is unfocused, and keeps the other
        // three slots.
        if (getText().toString().length() == 0 || !isFocused()) {
            setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
        } else {
            setCompoundDrawables(drawables[0], drawables[1], clearDrawable, drawables[3]);
        }

    }

    /**
     * The remembered icon is set aside while detached and restored when the field is attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (clearDrawable != null) {
            detachedClearDrawable = clearDrawable;
        }
        clearDrawable = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (clearDrawable == null) {
            clearDrawable = detachedClearDrawable;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While detached clearDrawable is null, so taps do not clear the text.
        if (clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            int xUp = (int) event.getX();
            Logger.info(TAG,"xup="+xUp+"   padding="+getCompoundPaddingRight());
            // A tap counts when its distance from the right edge is within the right compound
            // padding, which covers the icon; for example, width 600 and x 560 leave 40.
            if (getWidth() - xUp <= getCompoundPaddingRight()) {
                if (!TextUtils.isEmpty(getText().toString())) {
                    // Clearing the text fires onTextChanged, which hides the icon.
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Only non-null right drawables are remembered, so updateClearIcon can drop the icon and
        // bring it back later.
        if (right != null) {
            clearDrawable = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }
}
