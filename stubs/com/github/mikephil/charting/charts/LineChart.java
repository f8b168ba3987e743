// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.LineChart): each set as a straight, stepped or
// curved line through its entries, with point circles, an optional fill down to the fill line, value texts and
// highlight lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        boolean values = drawValuesNow();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            if (set.getEntryCount() == 0) continue;
            // Sets that are not a LineDataSet get a straight 1dp line, 4dp circles in the set
            // colour and no fill in this stub, whereas the library reads mode, width, circles and
            // fill from the ILineDataSet interface for any set.
            LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
            YAxis axis = getAxis(set.getAxisDependency());
            int count = Math.max(1, Math.round(set.getEntryCount() * phaseX));
            float[] xs = new float[count];
            float[] ys = new float[count];
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                xs[i] = pixelX(e.getX());
                ys[i] = pixelY(axis, e.getY());
            }
            Path path = linePath(line, xs, ys);
            if (line != null && line.isDrawFilledEnabled() && count > 1) drawFill(canvas, line, axis, path, xs);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(line != null ? line.getLineWidth() : 1f));
            canvas.drawPath(path, paint);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                if (line == null || line.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(line != null ? line.getCircleColor() : set.getColor());
                    float r = dp(line != null ? line.getCircleRadius() : 4f);
                    canvas.drawCircle(xs[i], ys[i], r, paint);
                    if (line != null && line.isDrawCircleHoleEnabled() && line.getCircleHoleRadius() < line.getCircleRadius()) {
                        paint.setColor(line.getCircleHoleColor());
                        canvas.drawCircle(xs[i], ys[i], dp(line.getCircleHoleRadius()), paint);
                    }
                }
                if (values && set.isDrawValuesEnabled()) {
                    float r = line != null && line.isDrawCirclesEnabled() ? dp(line.getCircleRadius()) : 0f;
                    drawValueText(canvas, valueText(set, s, e, e.getY()), xs[i], ys[i] - r - dp(4f),
                            set.getValueTextColor(), set.getValueTextSize());
                }
                placeHighlight(s, e, xs[i], ys[i]);
                if (line != null && highlighted != null && highlighted.getDataSetIndex() == s && highlighted.getX() == e.getX()) {
                    drawHighlightLines(canvas, line, xs[i], ys[i]);
                }
            }
        }
    }

    private Path linePath(LineDataSet line, float[] xs, float[] ys) {
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        LineDataSet.Mode mode = line != null ? line.getMode() : LineDataSet.Mode.LINEAR;
        for (int i = 1; i < xs.length; i++) {
            switch (mode) {
                case STEPPED:
                    path.lineTo(xs[i], ys[i - 1]);
                    path.lineTo(xs[i], ys[i]);
                    break;
                case HORIZONTAL_BEZIER: {
                    float mid = (xs[i - 1] + xs[i]) / 2f;
                    path.cubicTo(mid, ys[i - 1], mid, ys[i], xs[i], ys[i]);
                    break;
                }
                case CUBIC_BEZIER: {
                    float k = line.getCubicIntensity();
                    int p = Math.max(0, i - 2);
                    int n = Math.min(xs.length - 1, i + 1);
                    float c1x = xs[i - 1] + (xs[i] - xs[p]) * k;
                    float c1y = ys[i - 1] + (ys[i] - ys[p]) * k;
                    float c2x = xs[i] - (xs[n] - xs[i - 1]) * k;
                    float c2y = ys[i] - (ys[n] - ys[i - 1]) * k;
                    path.cubicTo(c1x, c1y, c2x, c2y, xs[i], ys[i]);
                    break;
                }
                default:
                    path.lineTo(xs[i], ys[i]);
                    break;
            }
        }
        return path;
    }

    private void drawFill(Canvas canvas, LineDataSet line, YAxis axis, Path linePath, float[] xs) {
        float fillY = line.getFillFormatter() != null
                ? line.getFillFormatter().getFillLinePosition(line, this)
                : Math.max(axis.getAxisMinimum(), Math.min(0f, axis.getAxisMaximum()));
        float py = pixelYNoPhase(axis, fillY);
        Path fill = new Path(linePath);
        fill.lineTo(xs[xs.length - 1], py);
        fill.lineTo(xs[0], py);
        fill.close();
        Drawable drawable = line.getFillDrawable();
        if (drawable != null) {
            int save = canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
            drawable.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(line.getFillColor());
            paint.setAlpha(line.getFillAlpha());
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
    }

    private void drawHighlightLines(Canvas canvas, LineDataSet line, float x, float y) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(line.getHighLightColor());
        paint.setStrokeWidth(dp(line.getHighlightLineWidth()));
        if (line.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(x, content.top, x, content.bottom - dp(line.getHighlightLineBottomOffset()), paint);
        }
        if (line.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }
}
