package com.allalix.yxrequest.psychoScales.entity;

import java.io.Serializable;

public class PsychoGift implements Serializable {
}
