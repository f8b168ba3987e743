/*
 * Launches a uni mini-program by a fixed app id through the DCUniMP SDK, passing the stored
 * session cookie as "token", and logs an open event. When the SDK is not yet initialized, the call
 * only asks the application to initialize and opens nothing, so a later call is needed. Otherwise,
 * after starting the mini-program it registers a close callback that reports how long it stayed
 * open.
 */
package com.allalix.uni;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.api.ToEnglishWord;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.utils.UmengEvent;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.HashMap;

import org.json.JSONObject;

@Route(path = "/uni/englishWord")
public class ToEnglishWordIml implements ToEnglishWord {
    private long startTime;

    @Override
    public void init(Context context) {

    }

    @Override
    public void openEnglishWord(Context context) {
        UmengEvent.onEvent(context, "sy_yydc");
        // Initialization and launch are exclusive branches, so the first call on an uninitialized
        // SDK never starts the mini-program.
        if (!DCUniMPSDK.getInstance().isInitialize()) {
            HfsApp.getInstance().initialize();
        } else {
            try {
                JSONObject data = new JSONObject();
                data.put("token", StudentInfoSPCache.getSessionCookie());
                DCUniMPSDK.getInstance().startApp(context, "__UNI__2E68BE0", data);
                startTime = System.currentTimeMillis();
                DCUniMPSDK.getInstance().setUniMPOnCloseCallBack(new DCUniMPSDK.IUniMPOnCloseCallBack() {
                    @Override
                    public void onClose(String s) {
                        // startTime is reused to hold the duration: opened at 10000 ms and closed
                        // at 25500 ms gives 15500 ms, reported as 15 seconds by integer division.
                        startTime = System.currentTimeMillis() - startTime;
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("user_time_millis", startTime);
                        data.put("user_time", startTime / 1000);
                        UmengEvent.onEvent(context, "sy_yydc_duration", data);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
