package com.allalix.yxrequest.external.entity;

import java.io.Serializable;

public class LoginEntity implements Serializable {
}
