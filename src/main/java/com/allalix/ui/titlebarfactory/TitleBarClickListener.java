package com.allalix.ui.titlebarfactory;

/**
 * Clicks on a factory-made title bar. onLeftClick hands on to onLeftButtonClick, so a listener
 * overrides whichever name it uses.
 */
public abstract class TitleBarClickListener {

    public void onLeftClick() {
        onLeftButtonClick();
    }

    public void onLeftButtonClick() {
    }

    public void onRightClick() {
    }
}
