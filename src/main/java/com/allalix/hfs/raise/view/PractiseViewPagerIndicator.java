package com.allalix.hfs.raise.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.raise.entity.IntelligentSubjectOverView;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of subject names above the practice pager. The chosen subject is shown bold and
 * dark; a tap on a name reports its index.
 */
public class PractiseViewPagerIndicator extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private final LinearLayout container;
    private final List<TextView> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int chosen = -1;

    public PractiseViewPagerIndicator(Context context) {
        this(context, null);
    }

    public PractiseViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setSubject(List<IntelligentSubjectOverView.SubjectOverView> subjects) {
        container.removeAllViews();
        items.clear();
        chosen = -1;
        if (subjects == null) {
            return;
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < subjects.size(); i++) {
            TextView tv = new TextView(getContext());
            String name = Subject.getSubjectName(subjects.get(i).getSubject());
            tv.setText(name == null ? "" : name);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padding, 0, padding, 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final int index = i;
            tv.setOnClickListener((View v) -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index);
                }
            });
            container.addView(tv, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            items.add(tv);
            showState(tv, false);
        }
    }

    public void setSubjectChosen(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        if (chosen >= 0 && chosen < items.size()) {
            showState(items.get(chosen), false);
        }
        chosen = index;
        TextView tv = items.get(index);
        showState(tv, true);
        // keeps the chosen name in sight
        post(() -> smoothScrollTo(Math.max(0, tv.getLeft() - (getWidth() - tv.getWidth()) / 2), 0));
    }

    private void showState(TextView tv, boolean selected) {
        tv.setSelected(selected);
        tv.setTextColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        tv.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
