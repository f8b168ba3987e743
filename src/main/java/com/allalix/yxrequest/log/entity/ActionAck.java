package com.allalix.yxrequest.log.entity;

import java.io.Serializable;

public class ActionAck implements Serializable {
}
