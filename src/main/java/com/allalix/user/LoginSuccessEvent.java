package com.allalix.user;

/**
 * Event of a successful login, bound in the app container (userModule).
 */
public class LoginSuccessEvent {

    public LoginSuccessEvent() {
    }
}
