// Stand-in for the DCloud uni mini-program host SDK (io.dcloud.feature.sdk.DCUniMPSDK). No
// mini-program runtime is present: it never reports itself initialized and startApp() fails.
package io.dcloud.feature.sdk;

import android.content.Context;

import org.json.JSONObject;

public class DCUniMPSDK {

    public interface IUniMPOnCloseCallBack {
        void onClose(String appId);
    }

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private IUniMPOnCloseCallBack onCloseCallBack;

    private DCUniMPSDK() {
    }

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public boolean isInitialize() {
        return false;
    }

    public void startApp(Context context, String appId, JSONObject arguments) throws Exception {
        throw new Exception("uni mini-program runtime is not available in this build");
    }

    public void setUniMPOnCloseCallBack(IUniMPOnCloseCallBack callBack) {
        this.onCloseCallBack = callBack;
    }
}
