/*
 * Base ad info for the youtui platform: the constructor tags each ad info with the name "youtui"
 * and a drawable from this adapter's resources, while the click, close and release hooks do
 * nothing unless a subclass overrides them.
 */
package cn.jiguang.jgssp.adapter.youtui.data;

import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.jgssp.ad.data.ADJgBaseAdInfo;
import cn.jiguang.jgssp.ad.listener.ADJgAdListener;
import cn.jiguang.jgssp.adapter.youtui.R;

public class BaseAdInfo<T extends ADJgAdListener, E> extends ADJgBaseAdInfo<T, E> {

    public BaseAdInfo(String iPlatformPosId) {
        super("youtui", iPlatformPosId, R.drawable.adjg_gdt_platform_icon);
    }

    @Override
    public void onAdContainerClick(View view) {

    }

    @Override
    public void onActionClick(ViewGroup view, View actionView) {

    }

    @Override
    public void onCloseClick(View view) {

    }

    @Override
    public void releaseAdapter() {

    }
}
