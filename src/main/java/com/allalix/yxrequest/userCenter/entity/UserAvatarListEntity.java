/*
 * Holds a list of avatar strings, returned directly and null unless filled.
 */
package com.allalix.yxrequest.userCenter.entity;

import java.io.Serializable;
import java.util.List;

public class UserAvatarListEntity implements Serializable {
    private List<String> avatars;

    public List<String> getAvatars() {
        return avatars;
    }
}
