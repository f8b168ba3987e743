package com.allalix.user;

/**
 * A task of the user module that the app container hands out (userModule binds it to
 * UserSetupTask).
 */
public interface AppTask {
}
