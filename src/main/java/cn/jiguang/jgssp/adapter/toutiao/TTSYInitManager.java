/*
 * Holds process-wide settings for SDK initialization in a lazily created singleton: a custom
 * controller, a skip-init count and an OAID throttle switch. The getters and setters are plain
 * field accesses with no locking. The used flag records whether setCustomController has ever been
 * called.
 */
package cn.jiguang.jgssp.adapter.toutiao;

import com.bytedance.sdk.openadsdk.TTCustomController;

public class TTSYInitManager {

    private static volatile TTSYInitManager instance;
    private int skipInitCount;
    private TTCustomController customController = new DefaultCustomController(this);
    private boolean used;
    private boolean throttleOaidRetrieval = false;

    public static TTSYInitManager getInstance() {
        // Double-checked locking on the volatile field creates only one instance, even when the
        // first calls come from several threads.
        if (null == instance) {
            synchronized (TTSYInitManager.class) {
                if (null == instance) {
                    instance = new TTSYInitManager();
                }
            }
        }
        return instance;
    }

    public TTCustomController getCustomController() {
        return customController;
    }

    public int getSkipInitCount() {
        return skipInitCount;
    }

    public boolean getThrottleOaidRetrieval() {
        return throttleOaidRetrieval;
    }

    public boolean isUse() {
        return used;
    }

    public void setCustomController(TTCustomController controller) {
        used = true;
        this.customController = controller;
    }

    public void setSkipInitCount(int count) {
        this.skipInitCount = count;
    }

    public void setThrottleOaidRetrieval(boolean switchOnOrOff) {
        this.throttleOaidRetrieval = switchOnOrOff;
    }
}
