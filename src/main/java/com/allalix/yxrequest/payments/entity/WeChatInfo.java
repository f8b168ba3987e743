/*
 * Read-only set of WeChat payment parameters: appid, partnerid, prepayid, package, noncestr,
 * timestamp and sign. All of them are strings, the timestamp included.
 */
package com.allalix.yxrequest.payments.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class WeChatInfo implements Serializable {
    private String appid;
    private String noncestr;
    @SerializedName("package")
    private String packageX;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
