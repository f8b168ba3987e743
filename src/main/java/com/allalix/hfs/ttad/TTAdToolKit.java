/*
 * Adds an entry to a debug tool panel through IKit, supplying its icon, its name and a category,
 * and opening the ad SDK's tools screen when the entry is tapped.
 */
package com.allalix.hfs.ttad;

import android.content.Context;
import android.content.Intent;

import com.bytedance.tools.ui.ToolsActivity;
import com.didichuxing.doraemonkit.kit.IKit;
import com.allalix.hfs.R;

/**
 * onClick(Context) opens the SDK's ToolsActivity. NEW_TASK is set because the context may not be an
 * Activity. Failures are swallowed.
 */
public class TTAdToolKit implements IKit {

    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public void onClick(Context context) {
        try {
            Intent intent = new Intent(context, ToolsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            String message = "onClick: " + e.getMessage();
        }

    }

    @Override
    public void onAppInit(Context context) {

    }

    @Override
    public int getIcon() {
        return R.drawable.pangle_icon;
    }

    @Override
    public int getName() {
        return R.string.tt_ad_tool;
    }
}
