package com.allalix.yxrequest.log.entity;

import java.io.Serializable;

public class PermissionResult implements Serializable {
}
