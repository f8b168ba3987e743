// Stand-in for the jgssp ad SDK entry (cn.jiguang.jgssp.ADJgSdk). No ad network is set up; init
// reports success on the main thread, and every ad load then answers "no ad".
package cn.jiguang.jgssp;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import cn.jiguang.jgssp.config.ADJgInitConfig;
import cn.jiguang.jgssp.listener.ADJgInitListener;

public class ADJgSdk {

    private static final ADJgSdk INSTANCE = new ADJgSdk();

    private ADJgSdk() {
    }

    public static ADJgSdk getInstance() {
        return INSTANCE;
    }

    public void init(Application application, ADJgInitConfig config, final ADJgInitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            });
        }
    }
}
