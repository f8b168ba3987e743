package com.allalix.yxrequest.external.entity;

import java.io.Serializable;

public class ExternalLoginEntity implements Serializable {
    private String captchaData;
    private String externalLoginEntity;
    private String loginInfo;
    private String schoolConfig;

    public String getCaptchaData() {
        return captchaData;
    }

    public String getExternalLoginEntity() {
        return externalLoginEntity;
    }

    public String getLoginInfo() {
        return loginInfo;
    }

    public String getSchoolConfig() {
        return schoolConfig;
    }
}
