package com.allalix.yxrequest.userCenter.entity;

import java.io.Serializable;

public class UserTag implements Serializable {
}
