package com.allalix.yxrequest.career.elective.entity;

import java.io.Serializable;

public class CpResult implements Serializable {
}
