package com.allalix.user;

/**
 * The user module's AppTask, as bound in userModule.
 */
public class UserSetupTask implements AppTask {

    public UserSetupTask() {
    }
}
