// Stand-in for the CSJ (Pangle) ad SDK load kind (com.bytedance.sdk.openadsdk.TTAdLoadType).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
