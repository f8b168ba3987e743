// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.MarkerImage): a marker that draws one
// drawable at the highlighted point.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.FSize;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Draws a drawable at the highlighted point, sized by setSize or the drawable's own size.
 */
public class MarkerImage implements IMarker {
    private final Drawable drawable;
    private FSize size = new FSize(0f, 0f);

    public MarkerImage(Context context, int drawableResourceId) {
        drawable = context.getResources().getDrawable(drawableResourceId, context.getTheme());
    }

    public FSize getSize() {
        return size;
    }

    /** The drawn size; 0 means the drawable's own size. */
    public void setSize(FSize size) {
        this.size = size != null ? size : new FSize(0f, 0f);
    }

    /**
     * Always (0, 0) here; the library applies a settable offset and keeps the image inside the
     * chart.
     */
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        return new MPPointF(0f, 0f);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // the image does not depend on the entry
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        if (drawable == null) return;
        MPPointF o = getOffsetForDrawingAtPoint(posX, posY);
        float width = size.width != 0f ? size.width : drawable.getIntrinsicWidth();
        float height = size.height != 0f ? size.height : drawable.getIntrinsicHeight();
        int save = canvas.save();
        canvas.translate(posX + o.x, posY + o.y);
        drawable.setBounds(0, 0, (int) width, (int) height);
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }
}
