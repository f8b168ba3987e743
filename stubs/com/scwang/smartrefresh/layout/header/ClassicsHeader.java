// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): ClassicsHeader, the classic pull-down header:
// a state title, a turning progress image while refreshing and, unless turned off, the time of the last update.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {
    private final TextView lastTimeText;
    private boolean enableLastTime = true;
    private Date lastTime;

    public ClassicsHeader(Context context) {
        super(context, 60);
        // This stub has no arrow image. The library's classic header also shows an arrow that
        // flips once a release would refresh.
        lastTimeText = new TextView(context);
        lastTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        lastTimeText.setVisibility(View.GONE);
        textColumn.addView(lastTimeText);
        onStateChanged(RefreshState.None);
    }

    /** Whether the line with the time of the last update is shown. */
    public ClassicsHeader setEnableLastTime(boolean enabled) {
        enableLastTime = enabled;
        updateLastTime();
        return this;
    }

    private void updateLastTime() {
        if (enableLastTime && lastTime != null) {
            lastTimeText.setText("上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.CHINA).format(lastTime));
            lastTimeText.setVisibility(View.VISIBLE);
        } else {
            lastTimeText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case ReleaseToRefresh:
                titleText.setText("释放立即刷新");
                spin(false);
                break;
            case Refreshing:
                titleText.setText("正在刷新...");
                spin(true);
                break;
            case RefreshFinish:
                titleText.setText("刷新完成");
                spin(false);
                // The time is kept only in this instance here. The library also saves it in
                // SharedPreferences, so it survives into headers made later.
                lastTime = new Date();
                updateLastTime();
                break;
            default:
                titleText.setText("下拉可以刷新");
                spin(false);
        }
    }
}
