/*
 * Base for history panels that pair a content layout with a week/month toggle. Every constructor
 * chains to the three-argument one, which inflates the subclass layout into this frame, binds
 * annotated fields through ButterKnife, looks up the two radio buttons by the subclass ids and
 * only then calls setupContent, so subclasses can already use their bound views there. Clicking
 * either button, or calling selectTimeUnit directly, checks that button, recolours both labels and
 * forwards the choice to the registered listener.
 */
package com.allalix.hfs.raise.raiseReport.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.allalix.hfs.raise.R;

public abstract class AbstractHistoryView extends FrameLayout {
    private RadioButton weekButton;
    private RadioButton monthButton;

    /**
     * Optional; while null, a time-unit change only updates the buttons.
     */
    private OnTimeUnitChangeListener timeUnitListener;

    public AbstractHistoryView(@NonNull Context context) {
        this(context, null);
    }

    public AbstractHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractHistoryView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside the superclass constructor, before subclass field initializers; a subclass
        // field assigned in setupContent must have no initializer, or that initializer would run
        // afterwards and overwrite the value.
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(getContentViewId(), this, true);
        // Has to precede setupContent, which relies on the bound fields being set.
        ButterKnife.bind(this);
        weekButton = (RadioButton) findViewById(getWeekRadioBtnId());
        weekButton.setOnClickListener(v -> {
            selectTimeUnit(true);
        });
        monthButton = (RadioButton) findViewById(getMonthRadioBtnId());
        monthButton.setOnClickListener(v -> {
            selectTimeUnit(false);
        });

        setupContent();
    }

    @LayoutRes
    protected abstract int getContentViewId();

    @IdRes
    protected abstract int getWeekRadioBtnId();

    @IdRes
    protected abstract int getMonthRadioBtnId();

    protected abstract void setupContent();

    /**
     * The listener fires on every call, even when the chosen unit was already selected; true
     * selects week and false month, the chosen button gets colour c01 and the other gets r07.
     */
    public final void selectTimeUnit(boolean isWeek) {
        if (isWeek) {
            weekButton.setChecked(true);
            weekButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.c01, null));
            monthButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.r07, null));
        } else {
            monthButton.setChecked(true);
            monthButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.c01, null));
            weekButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.r07, null));
        }
        if (timeUnitListener != null) {
            timeUnitListener.onTimeUnitChanged(isWeek);
        }
    }

    public void setOnTimeUnitChangeListener(OnTimeUnitChangeListener listener) {
        timeUnitListener = listener;
    }

    public interface OnTimeUnitChangeListener {
        void onTimeUnitChanged(boolean isWeek);
    }
}
