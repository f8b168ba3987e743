/*
 * A chart marker that draws a fixed image, 10 dp square, centred on the highlighted score point.
 */
package com.allalix.hfs.raise.view;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.github.mikephil.charting.components.MarkerImage;
import com.github.mikephil.charting.utils.FSize;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Marks the selected point of the score line with a round image centred on the point.
 */
public class ScoreMarkerView extends MarkerImage {

    private static final float SIZE_DP = 10f;

    public ScoreMarkerView(Context context, @DrawableRes int drawableResourceId) {
        super(context, drawableResourceId);
        // Converts dp to px: on a screen with density 3.0, the image is 30 by 30 px.
        float px = SIZE_DP * context.getResources().getDisplayMetrics().density;
        setSize(new FSize(px, px));
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        FSize size = getSize();
        // Shifting by half the size in each direction puts the image's centre on the point; for
        // example, a 30 px image is drawn starting at (-15, -15) from the point.
        return new MPPointF(-size.width / 2f, -size.height / 2f);
    }
}
