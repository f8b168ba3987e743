// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.XAxis): the horizontal axis of bar and
// line charts, and the spoke labels of a radar chart. setTextColors and setLableWidthOffset are members of the
// fork the project used. setLabelsToSkip is the older (2.x) API of one caller.
package com.github.mikephil.charting.components;

import java.util.List;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private List<Integer> textColors;
    private float labelWidthOffset;
    private int labelsToSkip;

    public XAxis() {
        yOffset = 4f;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** One colour per label, by label index; labels past the list use the text colour. */
    public void setTextColors(List<Integer> colors) {
        textColors = colors;
    }

    /** The colour of the label at index. */
    public int getTextColor(int index) {
        if (textColors != null && index >= 0 && index < textColors.size() && textColors.get(index) != null) {
            return textColors.get(index);
        }
        return getTextColor();
    }

    /** The extra room (dp) kept around each radar spoke label. */
    public void setLableWidthOffset(float offset) {
        labelWidthOffset = offset;
    }

    public float getLableWidthOffset() {
        return labelWidthOffset;
    }

    /** Draws every (count + 1)th label only. */
    public void setLabelsToSkip(int count) {
        labelsToSkip = Math.max(0, count);
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }
}
