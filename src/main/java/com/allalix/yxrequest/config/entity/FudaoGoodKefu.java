/*
 * Read-only contact pair: a telephone string and a wechat string, with no setters.
 */
package com.allalix.yxrequest.config.entity;

import java.io.Serializable;

public class FudaoGoodKefu implements Serializable {
    private String telephone;
    private String wechat;

    public String getTelephone() {
        return telephone;
    }

    public String getWechat() {
        return wechat;
    }
}
