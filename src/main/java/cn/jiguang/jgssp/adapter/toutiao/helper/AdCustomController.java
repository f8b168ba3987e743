/*
 * Answers the bytedance SDK's privacy and device-identifier queries for the host app. Permission
 * checks read flags from the ADJgInitConfig captured at construction, while identifier getters
 * fetch live values from the ADJgSdk singleton on each call. Location is delegated to an
 * AdLocationProvider. userPrivacyConfig builds a new map of opt-out switches per call.
 */
package cn.jiguang.jgssp.adapter.toutiao.helper;

import cn.jiguang.jgssp.ADJgSdk;
import cn.jiguang.jgssp.adapter.toutiao.TTSYInitManager;
import cn.jiguang.jgssp.config.ADJgInitConfig;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.HashMap;
import java.util.Map;

class AdCustomController extends TTCustomController {

    /**
     * May be null, and every check that reads it then answers false.
     */
    final ADJgInitConfig config;

    AdCustomController(ADJgInitConfig config) {
        this.config = config;
    }


    @Override
    public String getDevOaid() {
        return ADJgSdk.getInstance().getOAID();
    }


    @Override
    public boolean isCanUseWifiState() {
        return config != null ? config.isCanUseWifiState() : false;
    }

    @Override
    public String getMacAddress() {
        return ADJgSdk.getInstance().getMac();
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return config != null ? config.isCanUseReadWriteExternal() : false;
    }

    @Override
    public String getDevImei() {
        // 返回当前设备的imei
        return ADJgSdk.getInstance().getImei();
    }




    /**
     * Android ID access is gated by the phone-state flag rather than its own setting, so disabling
     * phone state also withholds the Android ID.
     */
    @Override
    public boolean isCanUseAndroidId() {
        return config != null ? config.isCanUsePhoneState() : false;
    }

    @Override
    public String getAndroidId() {
        return ADJgSdk.getInstance().getAndroidId();
    }

    /**
     * Mirrors isCanReadInstallList and is false when the config is null.
     */
    @Override
    public boolean alist() {
        return config!=null?config.isCanReadInstallList():false;
    }


    @Override
    public boolean isCanUsePhoneState() {
        return config != null ? config.isCanUsePhoneState() : false;

    }

    @Override
    public boolean isCanUseLocation() {
        return config != null ? config.isCanUseLocation() : false;

    }

    /**
     * A new provider is created per call, and it reads the SDK's location each time a coordinate
     * is requested.
     */
    @Override
    public LocationProvider getTTLocation() {
        // 返回经纬度信息
        return new AdLocationProvider(this);
    }


    /**
     * Keys are added only to switch features off. motion_info is set to "0" when sensors are
     * disallowed, and mcod is set to "0" when getThrottleOaidRetrieval is true. With a null config
     * and no throttling, the map is empty.
     */
    @Override
    public Map<String, Object> userPrivacyConfig() {
        Map<String, Object> temp = new HashMap<>();
        if (config != null && !config.isCanUseSensor()) {
            temp.put("motion_info", "0");
        }
        if (TTSYInitManager.getInstance().getThrottleOaidRetrieval()) {
            temp.put("mcod", "0");
        }
        return temp;
    }

    /**
     * Audio recording is refused whatever the config says.
     */
    @Override
    public boolean isCanUsePermissionRecordAudio() {
        return false;
    }
}
