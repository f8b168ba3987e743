/*
 * Forwards rewarded-video events from integer-keyed SparseArrays to a RewardAdInteractionListener.
 * apply casts its argument and hands it to dispatch. dispatch switches on the id under key
 * -99999987 and, for the two reward events, unpacks several positional values before calling the
 * listener. Null is always returned.
 */
package com.bytedance.sdk.openadsdk.reward.bridge;

import android.os.Bundle;
import android.util.SparseArray;

import com.bykv.ji.ji.ji.ji.gi;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.function.Function;

public class RewardAdCallbackFunction implements Function {

    private final TTRewardVideoAd.RewardAdInteractionListener listener;

    public RewardAdCallbackFunction(TTRewardVideoAd.RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public Object apply(final Object param) {
        // The argument must be a SparseArray, or this cast throws.
        final SparseArray<Object> sparseArray = (SparseArray<Object>) param;
        return dispatch(sparseArray);
    }

    public Object dispatch(SparseArray<Object> sparseArray) {
        // A missing listener turns every event into a no-op.
        if (listener == null) {
            return null;
        }

        final ValueSet values = gi.a(sparseArray).a();
        final int method = values.intValue(-99999987);
        // Locals are declared without braces, so every case shares one scope; new cases need
        // unique variable names. Ids outside 121101 to 121108 do nothing.
        switch (method) {
            case 121101:
                listener.onAdShow();
                break;
            case 121102:
                listener.onAdVideoBarClick();
                break;
            case 121103:
                listener.onAdClose();
                break;
            case 121104:
                listener.onVideoComplete();
                break;
            case 121105:
                listener.onVideoError();
                break;
            case 121106:
                // The reward verification call reads five positions in order: boolean 0, int 1,
                // string 2, int 3, string 4. Shifting any key breaks the argument mapping.
                final boolean rewardVerify = values.booleanValue(0);
                final int rewardAmount = values.intValue(1);
                final String rewardName = values.stringValue(2);
                final int code = values.intValue(3);
                final String error = values.stringValue(4);
                listener.onRewardVerify(rewardVerify, rewardAmount, rewardName, code, error);
                break;
            case 121107:
                final boolean rewardArrived = values.booleanValue(0);
                final int rewardType = values.intValue(1);
                // Position 2 is read as a Bundle and passed to onRewardArrived as its extra data.
                final Bundle ext = values.objectValue(2, Bundle.class);
                listener.onRewardArrived(rewardArrived, rewardType, ext);
                break;
            case 121108:
                listener.onSkippedVideo();
                break;
        }
        return null;
    }
}
