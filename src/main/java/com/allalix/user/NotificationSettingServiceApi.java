package com.allalix.user;

/**
 * The notification settings entry of the user module, bound in the app container (userModule).
 */
public class NotificationSettingServiceApi {

    public NotificationSettingServiceApi() {
    }
}
