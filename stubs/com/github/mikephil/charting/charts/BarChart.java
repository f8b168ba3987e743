// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.BarChart): vertical bars from 0 to each value,
// the sets side by side when grouped, with value texts and the highlighted bar shaded.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    /**
     * A fixed colour here, while the library sets the bar shadow colour on each data set with
     * setBarShadowColor.
     */
    private int barShadowColor = Color.rgb(215, 215, 215);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /** True draws the value text above the bar, false inside its top. */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    private float halfBar() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected float dataXMin() {
        return mData.getXMin() - halfBar();
    }

    @Override
    protected float dataXMax() {
        return mData.getXMax() + halfBar();
    }

    @Override
    protected float dataYMin() {
        return Math.min(0f, mData.getYMin());
    }

    @Override
    protected float dataYMax() {
        return Math.max(0f, mData.getYMax());
    }

    @Override
    protected List<String> legacyXLabels() {
        return mData.getXLabels();
    }

    @Override
    protected void drawData(Canvas canvas) {
        boolean values = drawValuesNow();
        float half = halfBar();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            YAxis axis = getAxis(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = pixelX(e.getX() - half);
                float right = pixelX(e.getX() + half);
                if (right < content.left || left > content.right) continue;
                float base = pixelYNoPhase(axis, Math.max(axis.getAxisMinimum(), Math.min(0f, axis.getAxisMaximum())));
                float top = pixelY(axis, e.getY());
                if (drawBarShadow) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(barShadowColor);
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                if (highlighted != null && highlighted.getDataSetIndex() == s && highlighted.getX() == e.getX()) {
                    paint.setColor(set.getHighLightColor());
                    paint.setAlpha(set.getHighLightAlpha());
                    canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                    paint.setAlpha(255);
                }
                placeHighlight(s, e, (left + right) / 2f, top);
                if (values && set.isDrawValuesEnabled()) {
                    String text = valueText(set, s, e, e.getY());
                    float gap = dp(4.5f);
                    float y;
                    if (e.getY() >= 0) {
                        y = drawValueAboveBar ? top - gap : top + gap + dp(set.getValueTextSize());
                    } else {
                        y = drawValueAboveBar ? top + gap + dp(set.getValueTextSize()) : top - gap;
                    }
                    drawValueText(canvas, text, (left + right) / 2f, y, set.getValueTextColor(), set.getValueTextSize());
                }
            }
        }
    }
}
