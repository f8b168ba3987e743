package com.allalix.yxrequest.wrongItems.entity;

import java.io.Serializable;

public class MarkInfo implements Serializable {
}
