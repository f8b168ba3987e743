/*
 * Reports the ad SDK's version name and a fixed adapter version string. It also defines the map
 * keys that the reward loader uses when it reports a reward.
 */
package cn.jiguang.jgssp.adapter.fancysdk;

import com.torvalia.adsdk.lib.PtgAdSdk;

public class PTGSdkUtils {


    public static String devMpVersion() {
        return PtgAdSdk.getConfig().getSdkVersionName();
    }

    public static String devJiGuangOnVersion() {
        return "2.2.9.12261";
    }

    public static final String RK_IS_REWARD = "isReward";
    public static final String RK_REWARD_NAME = "rewardName";
    public static final String RK_REWARD_AMOUNT = "rewardAmount";

}
