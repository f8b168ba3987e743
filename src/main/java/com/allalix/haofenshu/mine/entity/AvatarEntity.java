package com.allalix.haofenshu.mine.entity;

import java.io.Serializable;

/**
 * Serializable, so an instance can be put into an Intent or Bundle.
 */
public class AvatarEntity implements Serializable{
    private String updatedAvatar;

    public void setUpdatedAvatar(String updatedAvatar) {
        this.updatedAvatar = updatedAvatar;
    }

    public String getUpdatedAvatar() {
        return updatedAvatar;
    }
}
