// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Description): the text a chart draws in
// its bottom-right corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public Description() {
        textSize = 8f;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
