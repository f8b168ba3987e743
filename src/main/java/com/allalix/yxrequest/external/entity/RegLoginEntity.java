package com.allalix.yxrequest.external.entity;

import java.io.Serializable;

public class RegLoginEntity implements Serializable {
}
