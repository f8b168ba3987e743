/*
 * Draws a drawable resource as the chart's highlight marker, centred on the selected point. The
 * centring offset is worked out once from the marker's size, or from the drawable's own size when
 * none is set.
 */
package com.allalix.exam.score.growing.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.github.mikephil.charting.components.MarkerImage;
import com.github.mikephil.charting.utils.FSize;
import com.github.mikephil.charting.utils.MPPointF;

public class ScoreTrendMarkerView extends MarkerImage {


    private Drawable drawable;
    private MPPointF offset;

    /**
     * The same resource is also loaded as a Drawable so its intrinsic size can serve as a
     * fallback. API 21 and above use the getDrawable overload that takes a theme, passing null.
     */
    public ScoreTrendMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        if (Build.VERSION.SDK_INT >= 21) {
            drawable = context.getResources().getDrawable(layoutResource, null);
        } else {
            drawable = context.getResources().getDrawable(layoutResource);
        }


    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float xpos, float ypos) {
        // The offset is computed once and cached. A width or height of 0 falls back to the
        // drawable's intrinsic size, which is also stored with setSize. For a 34 by 34 pixel
        // drawable the offset is (-17, -17), which places the image's centre on the point. Later
        // size changes do not update the cached offset.
        if (offset == null) {
            // center the marker horizontally and vertically
            float width = getSize().width;
            float height = getSize().height;
            if (width == 0) {
                if (drawable != null) {
                    width = drawable.getIntrinsicWidth();
                }
            }
            if (height == 0) {
                if (drawable != null) {
                    height = drawable.getIntrinsicHeight();
                }
            }
            setSize(new FSize(width, height));
            offset = new MPPointF(-(width / 2f), -(height / 2f));
        }
        return offset;
    }
}
