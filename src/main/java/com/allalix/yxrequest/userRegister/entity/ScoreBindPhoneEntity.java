/*
 * Carries phone number, verification code and role type as public fields without accessors.
 */
package com.allalix.yxrequest.userRegister.entity;

import java.io.Serializable;

public class ScoreBindPhoneEntity implements Serializable {
    public String verificationCode;
    public String phoneNumber;
    public int roleType;
}
