/*
 * A serializable ad log record filled through setters only: ad, material, message and project ids,
 * a user id and a uuid, a long ctime, and int equip and type.
 */
package com.allalix.yxrequest.ad.entity;

import java.io.Serializable;

public class AdsLog implements Serializable {
    private String ads_id;
    /**
     * A raw long; no unit or clock is applied here.
     */
    private long ctime;
    private int equip;
    private String materia_id;
    private String msg_id;
    private String project_id;
    /**
     * An unchecked int; nothing here limits it to AdUpdteType's values of 1 and 2.
     */
    private int type;
    private String userid;
    private String uuid;

    public void setAds_id(String ads_id) {
        this.ads_id = ads_id;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setEquip(int equip) {
        this.equip = equip;
    }

    public void setMateria_id(String materia_id) {
        this.materia_id = materia_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
