package com.allalix.hfs.utils;

import android.content.Context;
import android.text.TextUtils;

import com.allalix.hfs.preference.UserInfoSPCache;

/**
 * The shield: for a review account (the store's test phone number, or an account with no real
 * student linked, see UserInfoSPCache.updateReviewAccount) paid content, payments, membership and
 * third-party SDKs are hidden. The callers name the same check in several ways.
 */
public final class ShieldUtil {

    private ShieldUtil() {
    }

    public static boolean isShielded() {
        return UserInfoSPCache.isReviewAccount();
    }

    public static boolean isShielded(Context context) {
        return isShielded();
    }

    public static boolean isShield() {
        return isShielded();
    }

    public static boolean isShieldMode() {
        return isShielded();
    }

    public static boolean isShieldOn() {
        return isShielded();
    }

    public static boolean isShieldEnabled() {
        return isShielded();
    }

    public static boolean isReview() {
        return isShielded();
    }

    public static boolean hasShield(Context context) {
        return isShielded();
    }

    public static boolean checkShield(Context context) {
        return isShielded();
    }

    public static boolean isPayShielded() {
        return isShielded();
    }

    public static boolean isPaymentShielded() {
        return isShielded();
    }

    public static boolean isMemberShielded() {
        return isShielded();
    }

    public static boolean shouldHidePaidContent() {
        return isShielded();
    }

    /**
     * Pages of payment, recharge and membership are not allowed while shielded.
     */
    public static boolean isUrlAllowed(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        String lower = url.toLowerCase();
        return !(lower.contains("pay") || lower.contains("recharge") || lower.contains("member") || lower.contains("vip"));
    }
}
