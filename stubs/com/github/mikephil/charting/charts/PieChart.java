// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.PieChart): one slice per entry, sized by its
// share of the total, with an optional hole, value texts and centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends PieRadarChartBase<PieData> {
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private boolean drawEntryLabels = true;
    private boolean usePercentValues;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** The hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** The half-transparent ring around the hole, in percent of the pie radius; 0 hides it. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /** Whether slices show their entry's data as a label (when it is text). */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** True shows each value as its percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        IPieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        if (set == null || total <= 0f) return;
        float r = radius();
        float cx = content.centerX();
        float cy = content.centerY();
        float space = set instanceof PieDataSet ? ((PieDataSet) set).getSliceSpace() : 0f;
        float shift = set instanceof PieDataSet ? dp(((PieDataSet) set).getSelectionShift()) : 0f;
        float angle = getRotationAngle();
        float sweepAll = 360f * phaseY;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getY()) / total * sweepAll;
            float mid = (float) Math.toRadians(angle + sweep / 2f);
            float offX = 0f, offY = 0f;
            if (highlighted != null && (int) highlighted.getX() == i) {
                offX = (float) Math.cos(mid) * shift;
                offY = (float) Math.sin(mid) * shift;
                highlighted.setDraw(cx + (float) Math.cos(mid) * r * 0.75f, cy + (float) Math.sin(mid) * r * 0.75f);
            }
            RectF oval = new RectF(cx - r + offX, cy - r + offY, cx + r + offX, cy + r + offY);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            // The slice space is taken as degrees of arc here, half cut from each side of the
            // slice, whereas the library converts the space to an angle from the pie radius.
            float gap = sweep > space ? space / 2f : 0f;
            canvas.drawArc(oval, angle + gap, sweep - gap * 2f, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            if (transparentCircleRadiusPercent > holeRadiusPercent) {
                paint.setColor(holeColor);
                paint.setAlpha(100);
                canvas.drawCircle(cx, cy, r * transparentCircleRadiusPercent / 100f, paint);
                paint.setAlpha(255);
            }
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, r * holeRadiusPercent / 100f, paint);
        }
        drawValues(canvas, set, total, r, cx, cy);
        if (drawHole && drawCenterText && centerText.length() > 0) {
            textPaint.setTextSize(dp(12f));
            textPaint.setColor(Color.BLACK);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText.toString(), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
    }

    private void drawValues(Canvas canvas, IPieDataSet set, float total, float r, float cx, float cy) {
        float inner = drawHole ? r * holeRadiusPercent / 100f : 0f;
        float labelRadius = (r + inner) / 2f;
        float angle = getRotationAngle();
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getY()) / total * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float x = cx + (float) Math.cos(mid) * labelRadius;
            float y = cy + (float) Math.sin(mid) * labelRadius;
            textPaint.setTextSize(dp(set.getValueTextSize()));
            textPaint.setColor(set.getValueTextColor());
            if (set.isDrawValuesEnabled() && sweep > 0f) {
                float value = usePercentValues ? Math.abs(e.getY()) / total * 100f : e.getY();
                String text = valueText(set, 0, e, value);
                if (text != null && !text.isEmpty()) canvas.drawText(text, x, y, textPaint);
            }
            // The label text comes from the entry's data object in this stub, while the library
            // draws a pie entry's label from PieEntry.getLabel().
            if (drawEntryLabels && e.getData() instanceof CharSequence) {
                canvas.drawText(e.getData().toString(), x, y + textPaint.getFontSpacing(), textPaint);
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        IPieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        float dx = x - content.centerX();
        float dy = y - content.centerY();
        if (set == null || total <= 0f || Math.sqrt(dx * dx + dy * dy) > radius()) return null;
        float touch = (angleOf(x, y) - getRotationAngle() + 360f) % 360f;
        float angle = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            angle += Math.abs(e.getY()) / total * 360f;
            if (touch < angle) return new Highlight(i, e.getY(), 0);
        }
        return null;
    }
}
