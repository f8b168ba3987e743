/*
 * Builds a fixed two-text row in code. The constructor adds the title at the start and the right
 * text at the end, both vertically centred with the same indent. It then adds a hidden one-pixel
 * line along the top and another along the bottom, and finally takes the title from android:text
 * if the layout gives one. setTopLine and setBottomLine show, hide or indent those lines later;
 * the other setters only change text.
 */
package com.allalix.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A settings-style row: a title on the left, a text on the right, and lines above and below.
 * Line styles: 1 none, 2 across the whole row, 3 indented like the title.
 */
public class YxListItem extends RelativeLayout {

    private final TextView titleView;
    private final TextView rightTextView;
    private final View topLine;
    private final View bottomLine;
    /**
     * 16 dp in pixels, truncated; shared by the title's start margin, the right text's end margin
     * and style-3 lines.
     */
    private final int indent;

    public YxListItem(Context context) {
        this(context, (AttributeSet) null);
    }

    /** A row of a given style (kept for the layouts that set it, e.g. 11). */
    public YxListItem(Context context, int style) {
        this(context, (AttributeSet) null);
    }

    public YxListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 2.75, 16 dp gives 44 pixels and the 48 dp minimum height gives 132.
        indent = (int) (16 * density);
        setMinimumHeight((int) (48 * density));
        setBackgroundColor(ContextCompat.getColor(context, R.color.c01));

        titleView = new TextView(context);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.b01));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.T06));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_VERTICAL);
        titleParams.addRule(ALIGN_PARENT_START);
        titleParams.setMarginStart(indent);
        addView(titleView, titleParams);

        rightTextView = new TextView(context);
        rightTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        rightTextView.setTextColor(ContextCompat.getColor(context, R.color.b03));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.setMarginEnd(indent);
        addView(rightTextView, rightParams);

        // Added after the texts, so where they overlap the lines are drawn over them.
        topLine = line(context, true);
        bottomLine = line(context, false);

        // Only the android namespace's text attribute is read. A resource id is tried first so a
        // @string reference resolves through resources, and the literal value is used only when no
        // id is found.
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

    /**
     * Measured as in a scroll view when the parent offers a most height: a wrap_content
     * RelativeLayout with a line along its bottom would otherwise take all of that height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only AT_MOST is replaced; an EXACTLY height from the parent is kept, and UNSPECIFIED
        // passes through unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private View line(Context context, boolean top) {
        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.c06));
        // Hidden until setTopLine or setBottomLine picks style 2 or 3.
        line.setVisibility(GONE);
        // 1 pixel, not 1 dp, so the line stays a hairline at any density.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.addRule(top ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
        addView(line, params);
        return line;
    }

    /**
     * Any style other than 2 or 3, including 1, hides the line. Only style 3 gets the start
     * margin, and the margin is reset to 0 otherwise, so switching from 3 to 2 removes the indent.
     */
    private void styleLine(View line, int style) {
        line.setVisibility(style == 2 || style == 3 ? VISIBLE : GONE);
        LayoutParams params = (LayoutParams) line.getLayoutParams();
        params.setMarginStart(style == 3 ? indent : 0);
        // Setting the params back requests a new layout, which changing the margin field alone
        // would not.
        line.setLayoutParams(params);
    }

    public void setTopLine(int style) {
        styleLine(topLine, style);
    }

    public void setBottomLine(int style) {
        styleLine(bottomLine, style);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setRightText(CharSequence text) {
        rightTextView.setText(text);
    }
}
