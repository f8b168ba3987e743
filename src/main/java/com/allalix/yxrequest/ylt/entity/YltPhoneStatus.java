package com.allalix.yxrequest.ylt.entity;

import java.io.Serializable;

public class YltPhoneStatus implements Serializable {
}
