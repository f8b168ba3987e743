package com.allalix.yxrequest.userCenter.entity;

import java.io.Serializable;

public class UserAvatarListEntity implements Serializable {
}
