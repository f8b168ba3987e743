/*
 * Maps three device kinds to the string codes that getValue returns.
 */
package com.allalix.yxrequest.enums;

public enum DeviceType {
    ANDROIDPHONE("1"),  IOSPAD("8"), ANDROIDPAD("9");

    String value;

    DeviceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
