/*
 * Starts AdSdk once per process after the base init has run. It uses the given app ID and the
 * context held by ADJgSdk rather than the one passed in. Client bidding and parallel loading are
 * both declared on.
 */
package cn.jiguang.jgssp.adapter.richmob;

import android.content.Context;

import cn.jiguang.jgssp.ADJgSdk;
import cn.jiguang.jgssp.ad.adapter.ADBaseIniter;
import cn.jiguang.jgssp.config.ADJgInitConfig;

import com.wj.mobads.AdInitConfig;
import com.wj.mobads.AdSdk;

public class ADSuyiIniter extends ADBaseIniter {

    /**
     * Static, so the guard spans all instances, and later init calls skip both the SDK start and
     * callInitSuccess.
     */
    private static boolean inited;

    @Override
    public void init(Context context, String s, String s1, ADJgInitConfig builder) {
        super.init(context, s, s1, builder);
        if (!inited) {
            AdSdk.init(ADJgSdk.getInstance().getContext(),
                    new AdInitConfig.Builder()
                            .appId(s)
                            .build());
            callInitSuccess();
            inited = true;
        }
    }

    @Override
    public String getAdapterVersion() {
        return BuildConfig.JG_ADAPTER_VERSION;
    }

    @Override
    public boolean isClientBid() {
        return true;
    }

    @Override
    public boolean isParallelLoad() {
        return true;
    }
}
