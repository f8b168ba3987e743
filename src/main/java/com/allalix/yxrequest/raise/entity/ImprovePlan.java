package com.allalix.yxrequest.raise.entity;

import java.io.Serializable;

public class ImprovePlan implements Serializable {
}
