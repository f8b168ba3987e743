/*
 * Builds a three-tab selector from an inflated layout, with left, middle and right text views
 * separated by dividers. A tap on any tab gives that tab its own background drawable and the c01
 * color, resets the other two to no background and r25, then tells the optional listener which tab
 * was hit. setItemCount switches between a two-tab form (left and right) and the full three-tab
 * form. The views are looked up once when the view is built, so every setter relies on that lookup
 * having run.
 */
package com.allalix.exam.subjectAnalysis;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.exam.R;

public class CheckItemView extends LinearLayout implements View.OnClickListener {

    private TextView leftText;
    /**
     * Public, unlike the other two tabs, so callers can reach the middle text view directly.
     */
    public TextView middleText;
    private TextView rightText;

    private View leftDivider;
    private View rightDivider;

    /**
     * May stay null; clicks still change the highlight but then notify no one.
     */
    private OnItemClickListener itemClickListener;

    public CheckItemView(Context context) {
        this(context, null);
    }

    public CheckItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so inflation and view lookup happen exactly once
     * whichever constructor the framework or caller uses.
     */
    public CheckItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this view as root puts the layout's children inside it, which is why
        // findViewById on this view finds them below.
        LayoutInflater.from(context).inflate(R.layout.layout_check_item_view, this, true);

        leftText = findViewById(R.id.left_tv);
        middleText = findViewById(R.id.middle_tv);
        rightText = findViewById(R.id.right_tv);

        leftDivider = findViewById(R.id.left_divider);
        rightDivider = findViewById(R.id.right_divider);

        // Only the three texts get a listener; the dividers are not clickable through this class.
        leftText.setOnClickListener(this);
        middleText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    /**
     * Resource-id overloads; the String overloads below take literal text instead.
     */
    public void setLeftText(@StringRes int resId) {
        leftText.setText(resId);
    }

    public void setMiddleText(@StringRes int resId) {
        middleText.setText(resId);
    }

    public void setRightText(@StringRes int resId) {
        rightText.setText(resId);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setMiddleText(String text) {
        middleText.setText(text);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    /**
     * A count of 2 hides the middle tab and the right divider, leaving left, divider, right; 3
     * shows them again. Any other value leaves visibility unchanged. A hidden middle tab is GONE,
     * so it takes no space and gets no taps.
     */
    public void setItemCount(int count) {
        if (count == 2) {
            middleText.setVisibility(GONE);
            rightDivider.setVisibility(GONE);
        } else if (count == 3) {
            middleText.setVisibility(VISIBLE);
            rightDivider.setVisibility(VISIBLE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            leftText.setBackgroundResource(R.drawable.bg_subject_analysis_left_item);
            leftText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.c01, null));

            middleText.setBackgroundDrawable(null);
            middleText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.r25, null));

            rightText.setBackgroundDrawable(null);
            rightText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.r25, null));
            if (null != itemClickListener) {
                itemClickListener.onLeftItemClick();
            }
        } else if (v.getId() == R.id.middle_tv) {
            leftText.setBackgroundDrawable(null);
            leftText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.r25, null));

            middleText.setBackgroundResource(R.drawable.bg_subject_analysis_middle_item);
            middleText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.c01, null));

            rightText.setBackgroundDrawable(null);
            rightText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.r25, null));
            if (null != itemClickListener) {
                itemClickListener.onMiddleItemClick();
            }
        } else if (v.getId() == R.id.right_tv) {
            leftText.setBackgroundDrawable(null);
            leftText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.r25, null));

            middleText.setBackgroundDrawable(null);
            middleText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.r25, null));

            rightText.setBackgroundResource(R.drawable.bg_subject_analysis_right_item);
            rightText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.c01, null));

            if (null != itemClickListener) {
                itemClickListener.onRightItemClick();
            }
        }
    }

    /**
     * One callback per tab, called after the tab's highlight is applied.
     */
    public interface OnItemClickListener {
        void onLeftItemClick();

        void onMiddleItemClick();

        void onRightItemClick();
    }
}
