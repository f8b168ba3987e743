package com.allalix.yxrequest.exam.entity;

import java.io.Serializable;

public class SimulateInfo implements Serializable {
}
