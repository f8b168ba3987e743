/*
 * Bundles a phone number, a verification code and an int roleType as public fields, with no
 * accessors.
 */
package com.allalix.haofenshu.mine.entity_v2;

import java.io.Serializable;

public class ScoreBindPhoneEntity implements Serializable {
    public String verificationCode;
    public String phoneNumber;
    public int roleType;
}
