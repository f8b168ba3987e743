// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.RadarChart): one spoke per entry index, a web
// of rings at the y axis labels (polygons, or circles with setWebIsCircle from the fork the project used), and
// each set as a polygon, with spoke labels from the x axis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

public class RadarChart extends PieRadarChartBase<RadarData> {
    private final YAxis yAxis = new YAxis(YAxis.AxisDependency.LEFT);
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private int webAlpha = 150;
    private boolean webIsCircle;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    /** The spoke width in dp. */
    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    /** The ring width in dp. */
    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    /** 0..255. */
    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    /** True draws the rings as circles instead of polygons. */
    public void setWebIsCircle(boolean circle) {
        webIsCircle = circle;
    }

    private int spokes() {
        int n = 0;
        for (int s = 0; s < mData.getDataSetCount(); s++) n = Math.max(n, mData.getDataSetByIndex(s).getEntryCount());
        return n;
    }

    @Override
    protected void calculateOffsets(RectF content) {
        super.calculateOffsets(content);
        yAxis.calculate(Math.min(0f, mData.getYMin()), mData.getYMax());
        yAxis.computeLabels();
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            textPaint.setTextSize(dp(mXAxis.getTextSize()));
            float width = 0f;
            for (int i = 0; i < spokes(); i++) {
                String label = mXAxis.getFormattedLabel(i);
                if (label != null) {
                    for (String line : label.split("\n")) width = Math.max(width, textPaint.measureText(line));
                }
            }
            float room = Math.min(width + dp(mXAxis.getLableWidthOffset()), Math.min(content.width(), content.height()) / 4f);
            content.inset(room, room);
        }
    }

    private float factor() {
        float range = yAxis.getAxisMaximum() - yAxis.getAxisMinimum();
        return range == 0f ? 0f : radius() / range;
    }

    private float[] point(int index, int count, float distance) {
        double a = Math.toRadians(getRotationAngle() + 360f * index / count);
        return new float[] {content.centerX() + (float) Math.cos(a) * distance,
                content.centerY() + (float) Math.sin(a) * distance};
    }

    @Override
    protected void drawChart(Canvas canvas) {
        int count = spokes();
        if (count == 0) return;
        float r = radius();
        float cx = content.centerX();
        float cy = content.centerY();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(webColor);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(dp(webLineWidth));
        for (int i = 0; i < count; i++) {
            float[] p = point(i, count, r);
            canvas.drawLine(cx, cy, p[0], p[1], paint);
        }
        if (yAxis.isEnabled() && yAxis.isDrawGridLinesEnabled()) {
            paint.setColor(webColorInner);
            paint.setAlpha(webAlpha);
            paint.setStrokeWidth(dp(webLineWidthInner));
            for (float v : yAxis.entries) {
                float d = (v - yAxis.getAxisMinimum()) * factor();
                if (d <= 0f) continue;
                if (webIsCircle) {
                    canvas.drawCircle(cx, cy, d, paint);
                } else {
                    Path ring = new Path();
                    for (int i = 0; i < count; i++) {
                        float[] p = point(i, count, d);
                        if (i == 0) ring.moveTo(p[0], p[1]); else ring.lineTo(p[0], p[1]);
                    }
                    ring.close();
                    canvas.drawPath(ring, paint);
                }
            }
        }
        paint.setAlpha(255);
        for (int s = 0; s < mData.getDataSetCount(); s++) drawSet(canvas, mData.getDataSetByIndex(s), s, count);
        drawLabels(canvas, count, r);
    }

    private void drawSet(Canvas canvas, IRadarDataSet set, int s, int count) {
        if (set.getEntryCount() == 0) return;
        RadarDataSet radar = set instanceof RadarDataSet ? (RadarDataSet) set : null;
        Path path = new Path();
        float[][] points = new float[set.getEntryCount()][];
        for (int i = 0; i < set.getEntryCount(); i++) {
            RadarEntry e = set.getEntryForIndex(i);
            float d = (e.getY() - yAxis.getAxisMinimum()) * factor() * phaseY;
            points[i] = point(i, count, Math.max(0f, d));
            if (i == 0) path.moveTo(points[i][0], points[i][1]); else path.lineTo(points[i][0], points[i][1]);
            if (highlighted != null && highlighted.getDataSetIndex() == s && (int) highlighted.getX() == i) {
                highlighted.setDraw(points[i][0], points[i][1]);
            }
        }
        path.close();
        if (radar != null && radar.isDrawFilledEnabled()) {
            Drawable drawable = radar.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(path);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(radar.getFillColor());
                paint.setAlpha(radar.getFillAlpha());
                canvas.drawPath(path, paint);
                paint.setAlpha(255);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(radar != null ? radar.getLineWidth() : 1f));
        canvas.drawPath(path, paint);
        if (set.isDrawValuesEnabled()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(dp(set.getValueTextSize()));
            textPaint.setColor(set.getValueTextColor());
            for (int i = 0; i < points.length; i++) {
                RadarEntry e = set.getEntryForIndex(i);
                String text = valueText(set, s, e, e.getY());
                if (text != null) canvas.drawText(text, points[i][0], points[i][1] - dp(5f), textPaint);
            }
        }
    }

    private void drawLabels(Canvas canvas, int count, float r) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        textPaint.setTextSize(dp(mXAxis.getTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        float spacing = textPaint.getFontSpacing();
        for (int i = 0; i < count; i++) {
            String label = mXAxis.getFormattedLabel(i);
            if (label == null) continue;
            String[] lines = label.split("\n");
            float[] p = point(i, count, r + dp(mXAxis.getXOffset()) + spacing / 2f);
            float top = p[1] - (lines.length * spacing) / 2f - textPaint.ascent() + dp(mXAxis.getYOffset());
            textPaint.setColor(mXAxis.getTextColor(i));
            for (int l = 0; l < lines.length; l++) canvas.drawText(lines[l], p[0], top + l * spacing, textPaint);
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        int count = spokes();
        if (count == 0) return null;
        float step = 360f / count;
        float touch = (angleOf(x, y) - getRotationAngle() + 360f + step / 2f) % 360f;
        int index = (int) (touch / step) % count;
        // Only the first set is looked up, so the highlight always carries set index 0, whereas
        // the library's radar highlighter picks the set whose point at that spoke lies nearest the
        // touch.
        IRadarDataSet set = mData.getDataSetByIndex(0);
        if (set == null || index >= set.getEntryCount()) return null;
        return new Highlight(index, set.getEntryForIndex(index).getY(), 0);
    }
}
