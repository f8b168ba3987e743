/*
 * Serializable version-check result carrying a version string, whether an update is needed,
 * display text, a download address and a force-upgrade flag. Gson maps the JSON keys url and
 * forceUpgrade onto the two fields whose names differ from those keys.
 */
package com.allalix.haofenshu.mine.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionInfo implements Serializable
{
    private String version;
    //是否需要更新: true需要更新,false最新版
    private boolean needUpdate;
    //文案描述
    private String copy;
    //下载地址
    @SerializedName("url")
    private String downLoadURL;
    /**
     * Gson fills this from the forceUpgrade key; when the key is missing, the primitive keeps its
     * default of false.
     */
    @SerializedName("forceUpgrade")
    private boolean isForceUpgrade;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getCopy() {
        return copy;
    }

    public void setCopy(String copy) {
        this.copy = copy;
    }

    public String getDownLoadURL() {
        return downLoadURL;
    }

    public void setDownLoadURL(String downLoadURL) {
        this.downLoadURL = downLoadURL;
    }

    public boolean getIsForceUpgrade() {
        return isForceUpgrade;
    }

    public void setIsForceUpgrade(boolean isForceUpgrade) {
        this.isForceUpgrade = isForceUpgrade;
    }
}
