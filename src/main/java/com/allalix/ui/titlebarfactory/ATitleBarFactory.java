package com.allalix.ui.titlebarfactory;

import android.content.Context;

import com.allalix.yxdnaui.BaseYxTitleBar;
import com.allalix.yxdnaui.YxTitleBar1;

/**
 * The A title bars: white bars with a back icon.
 */
public class ATitleBarFactory extends TitleBarFactory {

    @Override
    protected BaseYxTitleBar makeTitleBar(Context context, TitleBarType type) {
        return new YxTitleBar1(context);
    }
}
