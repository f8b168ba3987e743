// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.PieRadarChartBase): the base of round charts:
// a centre, a radius and a start angle.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The angle (degrees, clockwise from 3 o'clock) the first entry starts at. */
    public void setRotationAngle(float angle) {
        rotationAngle = ((angle % 360f) + 360f) % 360f;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    /** This chart does not turn by touch; the setting is kept for the callers that switch it. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    @Override
    protected float xOfEntry(IDataSet<? extends Entry> set, Entry e, int index) {
        return index;
    }

    @Override
    protected void calculateOffsets(RectF content) {
        float min = dp(10f);
        content.inset(min, min);
    }

    protected float radius() {
        return Math.min(content.width(), content.height()) / 2f;
    }

    /** The angle (degrees) of a point relative to the centre. */
    protected float angleOf(float x, float y) {
        double a = Math.toDegrees(Math.atan2(y - content.centerY(), x - content.centerX()));
        return (float) ((a + 360) % 360);
    }
}
