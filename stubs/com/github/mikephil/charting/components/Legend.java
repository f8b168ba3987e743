// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Legend): the row of colour keys and data
// set labels under a chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public Legend() {
        textSize = 10f;
        yOffset = 3f;
    }
}
