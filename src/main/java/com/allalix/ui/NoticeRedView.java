package com.allalix.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A red badge: the count in a red circle, or a plain red dot for 0 (something new, no count).
 */
public class NoticeRedView extends AppCompatTextView {
    private int noticeCount;

    public NoticeRedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        setBackground(dot);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int count) {
        noticeCount = count;
        setText(count > 0 ? String.valueOf(count) : "");
    }
}
