// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager): no push service runs and no alias
// is ever bound, so there is nothing to unbind.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeqNum) {
        return false;
    }
}
