package com.allalix.hfs.ad.wxAd.enums;

/**
 * Where a WeChat request was started. The value goes out as the `state` of a WeChat auth request
 * (WXUtil.requestLogin) and comes back unchanged with the answer, so the answer can be routed to
 * the screen that asked.
 */
public enum FromType {
    /** Sign-in with WeChat on the tutoring-app authorisation screen (user.fdLogin.AuthLoginActivity). */
    WECHATE_FD_LOGIN("wechat_fd_login");

    private final String value;

    FromType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
