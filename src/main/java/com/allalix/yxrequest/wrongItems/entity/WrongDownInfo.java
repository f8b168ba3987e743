package com.allalix.yxrequest.wrongItems.entity;

import java.io.Serializable;

public class WrongDownInfo implements Serializable {
}
