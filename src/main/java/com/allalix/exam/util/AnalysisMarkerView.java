package com.allalix.exam.util;

import android.content.Context;
import android.widget.TextView;

import com.allalix.exam.R;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Bubble shown above a tapped chart value in the exam analyses. Each chart says what the bubble
 * reads by overriding getMarkerText; by default it shows the value.
 */
public class AnalysisMarkerView extends MarkerView {

    private final TextView contentView;

    public AnalysisMarkerView(Context context, Chart chart) {
        super(context, R.layout.layout_analysis_marker_view);
        contentView = findViewById(R.id.tv_marker_content);
        setChartView(chart);
    }

    public String getMarkerText(Entry entry) {
        return String.valueOf(entry.getY());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        contentView.setText(getMarkerText(e));
        super.refreshContent(e, highlight);
    }

    /**
     * Centred horizontally above the point.
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
