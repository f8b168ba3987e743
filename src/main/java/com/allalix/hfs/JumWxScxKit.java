/*
 * Adds a DoraemonKit developer-tool entry, labelled and iconed from app resources, that opens
 * KitSmallWxActivity when tapped.
 */
package com.allalix.hfs;

import android.content.Context;
import android.content.Intent;

import com.didichuxing.doraemonkit.kit.IKit;

public class JumWxScxKit implements IKit {


    @Override
    public void onAppInit(Context context) {

    }

    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public int getName() {
        return R.string.jump_wx_xcx;
    }

    @Override
    public int getIcon() {
        return R.drawable.rech_icon_wxzf;
    }


    @Override
    public void onClick(Context context) {
        Intent intent = new Intent(context, KitSmallWxActivity.class);
        // NEW_TASK is needed because the passed Context may not be an Activity, and starting an
        // activity from such a context without it throws.
        intent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
